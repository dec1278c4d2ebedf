package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat{
    /**
     * Requires API 31. Null means the view consumed everything. An unchanged result returns the
     * original payload; otherwise the remainder is wrapped anew.
     */
    public static lb receiveContent(View view, lb payload) {
        ContentInfo frameworkPayload = payload.a.h();
        Objects.requireNonNull(frameworkPayload);
        ContentInfo result = view.performReceiveContent(frameworkPayload);
        if (result == null) {
            return null;
        }
        return result == frameworkPayload ? payload : new lb(new ContentInfoBuilder(result));
    }

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }
}

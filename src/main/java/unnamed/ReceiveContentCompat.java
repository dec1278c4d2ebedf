/*
 * Passes a compat content payload to View.performReceiveContent by unwrapping it to the framework
 * ContentInfo. The view's answer is mapped back: null stays null, the same object returns the
 * original wrapper, and anything else gets a new wrapper.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ReceiveContentCompat{
    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat payload) {
        ContentInfo frameworkPayload = payload.impl.getWrapped();
        Objects.requireNonNull(frameworkPayload);
        ContentInfo result = view.performReceiveContent(frameworkPayload);
        if (result == null) {
            return null;
        }
        return result == frameworkPayload ? payload : new ContentInfoCompat(new ContentInfoCompat31Impl(result));
    }

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }
}

// Stand-in for androidx.core.view.ContentInfoCompat.Compat31Impl (private): wraps a platform ContentInfo.
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoCompat31Impl implements ContentInfoImpl {
    public final ContentInfo wrapped;

    /**
     * Unlike the library, this stub does no null check on the wrapped ContentInfo.
     */
    public ContentInfoCompat31Impl(ContentInfo wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int getSource() {
        return wrapped.getSource();
    }

    @Override
    public ClipData getClip() {
        return wrapped.getClip();
    }

    @Override
    public int getFlags() {
        return wrapped.getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        return wrapped;
    }
}

// Stand-in for androidx.core.view.ContentInfoCompat (its mCompat field and constructor are private).
package unnamed;

public final class ContentInfoCompat {
    public final ContentInfoImpl impl;

    public ContentInfoCompat(ContentInfoImpl impl) {
        this.impl = impl;
    }
}

package unnamed;

/**
 * Returns the argument unchanged, the same instance it was given.
 */
public final class IdentityTransform implements Transform {
    @Override
    public final ContentInfoCompat transform(ContentInfoCompat content) {
        return content;
    }
}

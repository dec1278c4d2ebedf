// Stand-in for com.google.android.material.shape.AbsoluteCornerSize.
package unnamed;

import android.graphics.RectF;

/**
 * Corner size that returns the constructor's fixed value, ignoring the bounds.
 */
public final class AbsoluteCornerSize implements CornerSize {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}

/*
 * Corner size given as a fraction of the shorter side of the bounds rectangle, with value equality
 * on that fraction and a whole-percent string form.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PercentageSize implements CornerSize {

    public final float fraction;

    public PercentageSize(float f) {
        this.fraction = f;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Uses the shorter side, e.g. 0.5 on a 200 by 100 rectangle gives 50.
        return Math.min(rectF.width(), rectF.height()) * this.fraction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentageSize)) {
            return false;
        }
        // Uses primitive float comparison, so a NaN fraction is never equal to another.
        if (this.fraction == ((PercentageSize) obj).fraction) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = new Object[1];
        objArr[0] = Float.valueOf(this.fraction);
        return Arrays.hashCode(objArr);
    }

    @Override
    public final String toString() {
        // The cast truncates toward zero, e.g. 0.125 prints as 12%.
        return ((int) (this.fraction * 100.0f)) + "%";
    }
}

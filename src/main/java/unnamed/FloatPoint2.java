/*
 * Immutable 2D point with float coordinates, value-based equality and hashing, and a static
 * Euclidean distance helper that delegates to ZXing's MathUtils.
 */
package unnamed;

public class FloatPoint2 {
    public final float x;
    public final float y;

    public FloatPoint2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(FloatPoint2 first, FloatPoint2 second) {
        // Computes the straight-line distance; for example, (0,0) to (3,4) gives 5.
        return com.google.zxing.common.detector.MathUtils.distance(first.x, first.y, second.x, second.y);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof FloatPoint2 && this.x == ((FloatPoint2)other).x && this.y == ((FloatPoint2)other).y;
    }

    @Override
    public final int hashCode() {
        // Combines the raw float bit patterns as 31 * bits(x) + bits(y).
        return Float.floatToIntBits(this.y) + (Float.floatToIntBits(this.x) * 0x1F);
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}

// Stand-in for com.google.zxing.common.BitMatrix (RectangleDetector reads the private width/height fields).
package unnamed;

public final class BitMatrix {
    public int width;
    public int height;

    public boolean get(int x, int y) {
        return false;
    }
}

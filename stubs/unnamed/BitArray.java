// Stand-in for com.google.zxing.common.BitArray (the bundled readers read the private size field).
package unnamed;

public final class BitArray {
    public int size;

    public boolean get(int i) {
        return false;
    }

    public int getNextSet(int from) {
        return size;
    }

    public boolean isRange(int start, int end) {
        return false;
    }
}

/*
 * Builds, once at class load, a table of eight bar and space widths for each of the 2787 ZXing
 * PDF417 symbol patterns.
 */
package unnamed;

public abstract class RunLengthTable {
    public static final float[][] table;

    // Splits each pattern into eight runs of equal bits, stored as fractions of 17 modules.
    static {
        table = new float[2787][8];
        for(int i = 0; i < 2787; ++i) {
            int header = com.google.zxing.pdf417.PDF417Common.SYMBOL_TABLE[i];
            int cur = header & 1;
            for(int bitPos = 0; bitPos < 8; ++bitPos) {
                int col = bitPos;
                float run = 0f;
                while((header & 1) == cur) {
                    ++run;
                    header >>= 1;
                }

                // Runs are counted from the lowest bit up but stored from index 7 down; for
                // example, a 5-bit run becomes 5/17, about 0.294.
                RunLengthTable.table[i][7 - col] = run / 17f;
                int next = header & 1;
                cur = next;
            }
        }
    }
}

/*
 * Abstract base for a grid of 8-bit luminance values of a given width and height, read one row at
 * a time or as a whole matrix. Subclasses may opt into rotation.
 */
package unnamed;

public abstract class LuminanceSource {
    public final int width;
    public final int height;


    public abstract byte[] getMatrix();

    public abstract byte[] getRow(int y, byte[] row);


    public LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }



    public boolean isRotateSupported() {
        return false;
    }

    public LuminanceSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }


    /**
     * Renders the grid as text, one line per row, in four brightness bands: below 0x40 is '#',
     * below 0x80 is '+', below 0xC0 is '.', and anything else is a space. For example, 0x90
     * becomes '.'. The row buffer is passed back into getRow each time, and the capacity counts a
     * newline per row.
     */
    public final String toString() {
        int width = this.width;
        byte[] row = new byte[width];
        int size = height;
        StringBuilder result = new StringBuilder((width + 1) * size);
        for (int y = 0; y < size; y++) {
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                int luminance = row[x] & 0xFF;
                char c;
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}

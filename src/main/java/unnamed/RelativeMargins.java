/*
 * Holds physical left/right margins together with start/end values and maps start/end onto the
 * physical sides according to isRtl.
 */
package unnamed;

public final class RelativeMargins {

    public int left;

    public int right;

    public int start;

    public int end;

    public int baseLeft;

    public int baseRight;

    public boolean isRtl;

    public boolean isRelative;

    public final void setRelative(int i, int i2) {
        this.start = i;
        this.end = i2;
        this.isRelative = true;
        // In RTL, end maps to left and start to right; Integer.MIN_VALUE means unset and leaves
        // that side unchanged, e.g. setRelative(5, MIN_VALUE) in RTL sets only right=5.
        if (this.isRtl) {
            if (i2 != Integer.MIN_VALUE) {
                this.left = i2;
            }
            if (i != Integer.MIN_VALUE) {
                this.right = i;
                return;
            }
            return;
        }
        if (i != Integer.MIN_VALUE) {
            this.left = i;
        }
        if (i2 != Integer.MIN_VALUE) {
            this.right = i2;
        }
    }
}

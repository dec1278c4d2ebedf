/*
 * Holds camera image bytes as a RawImageData, with a (left, top) offset, an optional crop
 * rectangle and a mirror flag.
 */
package unnamed;

import android.graphics.Rect;
import com.journeyapps.barcodescanner.RawImageData;

public final class LuminanceFrame {
    public Rect crop;
    public boolean mirrored;
    public final int left;
    public final RawImageData source;
    public final int top;

    public LuminanceFrame(byte[] data, int width, int height, int left, int top) {
        super();
        this.source = new RawImageData(data, width, height);
        this.left = left;
        this.top = top;
        // Requires at least width*height bytes; for example, 640x480 needs 307200 or more, and
        // fewer throws.
        if((width * height) > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " + width + 'x' + height + " > " + data.length);
        }
    }
}

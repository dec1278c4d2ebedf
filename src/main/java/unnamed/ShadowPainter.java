/*
 * Holds the paints and colours for drawing a black shadow that fades out. Three colours step the
 * alpha from 68 through 20 to 0. A solid paint uses the darkest colour, a second paint is fully
 * transparent, and a dithered fill paint plus its copy serve for gradients. The static colour and
 * position arrays are shared by every instance, and the colour arrays start zeroed.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

    public static final int[] edgeColors = new int[3];

    public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};

    public static final int[] cornerColors = new int[4];

    /**
     * The first two stops are both at 0, so the gradient starts with a hard edge.
     */
    public static final float[] cornerPositions = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Path scratchPath = new Path();

    public final Paint gradientPaint;

    public final Paint secondaryGradientPaint;

    public final int startColor;

    public final int middleColor;

    public final int endColor;

    public final Paint shadowPaint;

    public final Paint transparentPaint;

    public ShadowPainter() {
        Paint paint = new Paint();
        this.shadowPaint = paint;
        this.transparentPaint = new Paint();
        int c = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        this.startColor = c;
        this.middleColor = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        this.endColor = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        paint.setColor(c);
        this.transparentPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, which smooths banding in gradients.
        Paint paint2 = new Paint(4);
        this.gradientPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        // Copied after FILL is set, so both gradient paints start with the same style and flags.
        this.secondaryGradientPaint = new Paint(paint2);
    }
}

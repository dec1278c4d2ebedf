/*
 * Holds one path command letter with its numeric parameters, and turns an elliptical arc into
 * cubic Bezier segments appended to an android.graphics.Path. The arc is given by its two
 * endpoints, radii, rotation and two flags. The conversion maps both endpoints into a space where
 * the ellipse is a unit circle, finds the center there and measures the swept angle. It then walks
 * the arc in equal steps and maps each segment back to path coordinates.
 */
package unnamed;

import android.graphics.Path;

public final class PathNode{
    public char type;
    public final float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    // Approximates an elliptical arc with a series of cubic Bezier segments.
    public static void arcToCubics(final Path path, final float x0, final float y0, final float x, final float y, final float a, final float b, final float theta, final boolean isMoreThanHalf, final boolean isPositiveArc) {
        final double thrad = Math.toRadians(theta);
        final double cosTh = Math.cos(thrad);
        final double sinTh = Math.sin(thrad);
        // Rotating by -theta and dividing by the radii puts both endpoints on a unit circle, if
        // the radii are large enough.
        final double rx1 = (x0 * cosTh + y0 * sinTh) / a;
        final double ry1 = (-x0 * sinTh + y0 * cosTh) / b;
        final double rx3 = (x * cosTh + y * sinTh) / a;
        final double ry3 = (-x * sinTh + y * cosTh) / b;
        final double x2 = rx1 - rx3;
        final double y2 = ry1 - ry3;
        final double xmp = (rx1 + rx3) / 2.0;
        final double ymp = (ry1 + ry3) / 2.0;
        final double d2 = x2 * x2 + y2 * y2;
        // Identical endpoints give no chord, so nothing is drawn.
        if (d2 == 0.0) {
            return;
        }
        // Squared distance from the chord midpoint to the center, measured in chord lengths. It
        // goes negative when the chord is longer than the unit diameter 2, meaning the radii are
        // too small to reach both points.
        final double scaleFactorSq = 1.0 / d2 - 0.25;
        if (scaleFactorSq < 0.0) {
            // Enlarges the radii so the chord becomes 1.99999 units, just under the diameter. The
            // retry then gets 1/3.99996 - 0.25, a small positive value, and does not recurse
            // again.
            final float scale = (float)(Math.sqrt(d2) / 1.99999);
            arcToCubics(path, x0, y0, x, y, a * scale, b * scale, theta, isMoreThanHalf, isPositiveArc);
            return;
        }
        final double scaleFactor = Math.sqrt(scaleFactorSq);
        final double xcp = x2 * scaleFactor;
        final double ycp = scaleFactor * y2;
        final double cx;
        final double cy;
        // Of the two possible centers, one on each side of the chord, the large-arc and sweep
        // flags together pick one.
        if (isMoreThanHalf == isPositiveArc) {
            cx = xmp - ycp;
            cy = ymp + xcp;
        }
        else {
            cx = xmp + ycp;
            cy = ymp - xcp;
        }
        double ang0 = Math.atan2(ry1 - cy, rx1 - cx);
        double dth = Math.atan2(ry3 - cy, rx3 - cx) - ang0;
        // Forces the sweep to run in the requested direction by going the other way around the
        // circle.
        if (isPositiveArc != dth >= 0.0) {
            if (dth > 0.0) {
                dth -= 6.283185307179586;
            }
            else {
                dth += 6.283185307179586;
            }
        }
        final double sfx = cx * a;
        final double sfy = cy * b;
        final double tx0 = sfx * cosTh - sfy * sinTh;
        final double ty0 = sfy * cosTh + sfx * sinTh;
        // Each segment covers at most a quarter of pi. A half turn (dth = pi) gives 4 segments;
        // dth of 0 gives none, and the loop draws nothing.
        final int segments = (int)Math.ceil(Math.abs(dth * 4.0 / 3.141592653589793));
        double x3 = x0;
        double y3 = y0;
        final double cosTh2 = Math.cos(thrad);
        final double sinTh2 = Math.sin(thrad);
        final double cosAng = Math.cos(ang0);
        final double sinAng = Math.sin(ang0);
        final double negA = -a;
        final double negACos = negA * cosTh2;
        final double bSin = b * sinTh2;
        // Derivative of the rotated ellipse at the start angle; each segment's control points lie
        // along these tangents.
        double fx0 = negACos * sinAng - bSin * cosAng;
        final double negASin = negA * sinTh2;
        final double bCos = b * cosTh2;
        final double increment = dth / segments;
        double fy0 = cosAng * bCos + sinAng * negASin;
        for (int i = 0; i < segments; ++i) {
            final double ang2 = ang0 + increment;
            final double sinAng2 = Math.sin(ang2);
            final double cosAng2 = Math.cos(ang2);
            final double px2 = a * cosTh2 * cosAng2 + tx0 - bSin * sinAng2;
            final double py2 = bCos * sinAng2 + (a * sinTh2 * cosAng2 + ty0);
            final double sgfx2 = negACos * sinAng2 - bSin * cosAng2;
            final double sgfy2 = cosAng2 * bCos + sinAng2 * negASin;
            final double ddx = ang2 - ang0;
            final double tandx2 = Math.tan(ddx / 2.0);
            final double sinDdx = Math.sin(ddx);
            // Tangent length for a cubic that approximates an arc spanning ddx radians; it scales
            // the start and end derivatives into control-point offsets.
            final double alpha = (Math.sqrt(tandx2 * 3.0 * tandx2 + 4.0) - 1.0) * sinDdx / 3.0;
            path.rLineTo(0.0f, 0.0f);
            path.cubicTo((float)(fx0 * alpha + x3), (float)(fy0 * alpha + y3), (float)(px2 - alpha * sgfx2), (float)(py2 - alpha * sgfy2), (float)px2, (float)py2);
            y3 = py2;
            ang0 = ang2;
            fy0 = sgfy2;
            fx0 = sgfx2;
            x3 = px2;
        }
    }

    public PathNode(PathNode n) {
        this.type = n.type;
        // Copies the parameter array, so editing the copy leaves the source node's values
        // untouched.
        this.params = java.util.Arrays.copyOf(n.params, n.params.length);
    }
}

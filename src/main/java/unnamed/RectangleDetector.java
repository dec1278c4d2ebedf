package unnamed;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * Detects a candidate rectangular region within an image. It starts around the
 * given point, increases the size of the candidate region while black points are
 * found on its borders, then locates the corners of the region.
 */

public final class RectangleDetector {
    public final BitMatrix image;
    public final int height;
    public final int width;
    public final int topBorder;
    public final int bottomBorder;
    public final int leftBorder;
    public final int rightBorder;

    public RectangleDetector(BitMatrix image) throws NotFoundException {
        // Default box is 10 pixels across, centred on the image; for a 100x80 image that is x
        // 45..55, y 35..45.
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    public RectangleDetector(BitMatrix image, int borderSize, int startX, int startY)
            throws NotFoundException {
        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();
        // The box spans borderSize/2 on each side of the start point, so an odd borderSize loses
        // one pixel to integer division.
        this.leftBorder = startX - (borderSize / 2);
        this.rightBorder = startX + (borderSize / 2);
        this.topBorder = startY - (borderSize / 2);
        this.bottomBorder = startY + (borderSize / 2);

        // Reject a start box that does not lie wholly inside the image.
        if (this.topBorder < 0
                || this.leftBorder < 0
                || this.bottomBorder >= this.height
                || this.rightBorder >= this.width) {
            throw NotFoundException.INSTANCE;
        }
    }

    public final FloatPoint2[] detect() throws NotFoundException {
        int left = this.leftBorder;
        int right = this.rightBorder;
        int top = this.topBorder;
        int bottom = this.bottomBorder;
        // Set to true if any border hits the edge of the image.
        boolean atBoundary = false;
        // Set to true if any border moved because it still contained black points.
        boolean grew = true;
        boolean blackOnRight = false;
        boolean blackOnBottom = false;
        boolean blackOnLeft = false;
        boolean blackOnTop = false;

        // Each pass pushes all four borders outward and repeats until no border moved for black
        // pixels. Until a side first meets black, it also walks over white lines; after that it
        // stops at the first all-white line.
        while (grew) {
            grew = false;

            // Explore right border to include whitespace
            boolean found = true;
            while ((found || !blackOnRight) && right < this.width) {
                found = containsBlackPoint(top, bottom, right, false);
                if (found) {
                    right++;
                    blackOnRight = true;
                    grew = true;
                } else {
                    if (!blackOnRight) {
                        right++;
                    }
                }
            }

            // A border reaching the image edge means the region is not enclosed; stop and fail
            // below.
            if (right >= this.width) {
                atBoundary = true;
                break;
            }

            // Explore bottom border to include whitespace
            found = true;
            while ((found || !blackOnBottom) && (bottom < this.height)) {
                found = containsBlackPoint(left, right, bottom, true);
                if (found) {
                    bottom++;
                    blackOnBottom = true;
                    grew = true;
                } else {
                    if (!blackOnBottom) {
                        bottom++;
                    }
                }
            }

            if (bottom >= this.height) {
                atBoundary = true;
                break;
            }

            // Explore left border to include whitespace
            found = true;
            while ((found || !blackOnLeft) && left >= 0) {
                found = containsBlackPoint(top, bottom, left, false);
                if (found) {
                    left--;
                    blackOnLeft = true;
                    grew = true;
                } else {
                    if (!blackOnLeft) {
                        left--;
                    }
                }
            }

            if (left < 0) {
                atBoundary = true;
                break;
            }

            // Explore top border to include whitespace
            found = true;
            while ((found || !blackOnTop) && top >= 0) {
                found = containsBlackPoint(left, right, top, true);
                if (found) {
                    top--;
                    grew = true;
                    blackOnTop = true;
                } else {
                    if (!blackOnTop) {
                        top--;
                    }
                }
            }

            if (top < 0) {
                atBoundary = true;
                break;
            }
        }


        if (atBoundary) {
            throw NotFoundException.INSTANCE;
        }

        // Each corner is the first black pixel on diagonals of growing length cut across a corner
        // of the box. maxSize bounds the length by the box width.
        int maxSize = right - left;
        FloatPoint2 z = null;
        // z: bottom-left corner.
        for (int i = 1; z == null && i < maxSize; i++) {
            z = getBlackPointOnSegment(
                    (float) left,
                    (float) (bottom - i),
                    (float) (left + i),
                    (float) bottom);
        }

        if (z == null) {
            throw NotFoundException.INSTANCE;
        }

        FloatPoint2 t = null;

        // t: top-left corner.
        for (int i = 1; t == null && i < maxSize; i++) {
            t = getBlackPointOnSegment(
                    (float) left,
                    (float) (top + i),
                    (float) (left + i),
                    (float) top);
        }

        if (t == null) {
            throw NotFoundException.INSTANCE;
        }

        FloatPoint2 y = null;

        // y: top-right corner.
        for (int i = 1; y == null && i < maxSize; i++) {
            y = getBlackPointOnSegment(
                    (float) right,
                    (float) (top + i),
                    (float) (right - i),
                    (float) top);
        }

        if (y == null) {
            throw NotFoundException.INSTANCE;
        }

        FloatPoint2 x = null;
        // x: bottom-right corner.
        for (int i = 1; x == null && i < maxSize; i++) {
            x = getBlackPointOnSegment(
                    (float) right,
                    (float) (bottom - i),
                    (float) (right - i),
                    (float) bottom);
        }

        if (x == null) {
            throw NotFoundException.INSTANCE;
        }

        // Move each corner one pixel towards the centre of the region
        float zx = z.x;
        float zy = z.y;
        float tx = t.x;
        float ty = t.y;
        float yx = y.x;
        float yy = y.y;
        float xx = x.x;
        float xy = x.y;

        // The order is always t, z, y, x. Only the sign of each one-pixel nudge changes with
        // whether x lies in the left half of the image.
        return (xx < this.width / 2.0F)
                ? new FloatPoint2[]{
                new FloatPoint2(tx - 1, ty + 1),
                new FloatPoint2(zx + 1, zy + 1),
                new FloatPoint2(yx - 1, yy - 1),
                new FloatPoint2(xx + 1, xy - 1),
        }
                : new FloatPoint2[]{
                new FloatPoint2(tx + 1, ty + 1),
                new FloatPoint2(zx + 1, zy - 1),
                new FloatPoint2(yx - 1, yy + 1),
                new FloatPoint2(xx - 1, xy - 1),
        };

    }

    /**
     * Tests whether a segment contains a black point.
     *
     * @param start  min value of the scanned coordinate
     * @param end    max value of the scanned coordinate
     * @param fixed  value of fixed coordinate
     * @param xAxis set to true if scanning along the x-axis, false if scanning along the y-axis
     * @return true if a black point has been found, else false.
     */
    public final boolean containsBlackPoint(int start, int end, int fixed, boolean xAxis) {

        // Both ends of the scanned range are inclusive.
        if (xAxis) {
            for (int x = start; x <= end; x++) {
                if (this.image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = start; y <= end; y++) {
                if (this.image.get(fixed, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the first black point on the segment from (aX, aY) towards (bX, bY),
     * or null if there is none.
     */
    public final FloatPoint2 getBlackPointOnSegment(float aX, float aY, float bX, float bY) {
        // Samples dist points from a, stopping short of b; a=(10,20), b=(13,16) gives dist 5 and
        // steps 0.6, -0.8. If the distance rounds to 0, the float division yields no exception and
        // the loop never runs, so null is returned.
        final int dist =
                MathUtils.round(MathUtils.distance(aX, aY, bX, bY));
        final float xStep = (bX - aX) / dist;
        final float yStep = (bY - aY) / dist;


        for (int i = 0; i < dist; i++) {
            final int x = MathUtils.round(aX + i * xStep);
            final int y = MathUtils.round(aY + i * yStep);
            if (this.image.get(x, y)) {
                return new FloatPoint2(x, y);
            }
        }
        return null;
    }
}

/*
 * Holds the per-corner treatments and sizes and the four edge treatments of a shape, and builds
 * ShapeBuilder instances from a style or from XML attributes. fromAttributes reads a style id and
 * an overlay resource id from the attribute set and passes them to fromStyle. fromStyle reads
 * corner families and sizes from the themed style with a two-level fallback: each corner falls
 * back to a shared value, which in turn falls back to the given default. Instances can be tested
 * for a plain rounded rectangle against given bounds and copied back into a ShapeBuilder.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeAppearanceBuilder {

    public CornerTreatment bottomLeftCornerTreatment;
    public CornerSize bottomLeftCornerSize;
    public CornerTreatment bottomRightCornerTreatment;
    public CornerSize bottomRightCornerSize;
    public EdgeTreatment rightEdge;
    public EdgeTreatment topEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;
    public CornerTreatment topLeftCornerTreatment;
    public CornerSize topLeftCornerSize;
    public CornerTreatment topRightCornerTreatment;
    public CornerSize topRightCornerSize;

    public static ShapeBuilder fromStyle(
            Context context,
            int styleResId,
            int overlayThemeResId,
            AbsoluteCornerSize defaultCornerSize
    ) {
        // Wrapping the context with the style lets obtainStyledAttributes below resolve the shape
        // attributes from that style. The overlay, when non-zero, is applied with force true so
        // its values replace those already set.
        Context themedContext = new ContextThemeWrapper(context, styleResId);

        if (overlayThemeResId != 0) {
            themedContext.getTheme().applyStyle(overlayThemeResId, true);
        }

        TypedArray array = themedContext.obtainStyledAttributes(ShapeAttrs.STYLE_ATTRS);

        ShapeBuilder builder;

        try {
            // Index 0 is the shared corner family; indices 1 to 4 are bottom-left, bottom-right,
            // top-left and top-right, and each falls back to the shared value when unset.
            int defaultCornerFamily = array.getInt(0, 0);

            int topLeftFamily = array.getInt(3, defaultCornerFamily);
            int topRightFamily = array.getInt(4, defaultCornerFamily);
            int bottomRightFamily = array.getInt(2, defaultCornerFamily);
            int bottomLeftFamily = array.getInt(1, defaultCornerFamily);

            // Index 5 is the shared corner size, defaulting to the caller's value. Indices 6 to 9
            // (bottom-left, bottom-right, top-left, top-right) fall back to it, so setting only
            // index 5 gives all four corners the same size.
            CornerSize baseCornerSize = readCornerSize(
                    array,
                    5,
                    defaultCornerSize
            );

            CornerSize topLeftCornerSize = readCornerSize(
                    array,
                    8,
                    baseCornerSize
            );

            CornerSize topRightCornerSize = readCornerSize(
                    array,
                    9,
                    baseCornerSize
            );

            CornerSize bottomRightCornerSize = readCornerSize(
                    array,
                    7,
                    baseCornerSize
            );

            CornerSize bottomLeftCornerSize = readCornerSize(
                    array,
                    6,
                    baseCornerSize
            );

            builder = new ShapeBuilder();
            builder.topLeftCornerTreatment = MaterialShapeUtils.createCornerTreatment(topLeftFamily);
            builder.topLeftCornerSize = topLeftCornerSize;
            builder.topRightCornerTreatment = MaterialShapeUtils.createCornerTreatment(topRightFamily);
            builder.topRightCornerSize = topRightCornerSize;
            builder.bottomRightCornerTreatment = MaterialShapeUtils.createCornerTreatment(bottomRightFamily);
            builder.bottomRightCornerSize = bottomRightCornerSize;
            builder.bottomLeftCornerTreatment = MaterialShapeUtils.createCornerTreatment(bottomLeftFamily);
            builder.bottomLeftCornerSize = bottomLeftCornerSize;
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws.
            array.recycle();
        }

        return builder;
    }

    public static ShapeBuilder fromAttributes(
            Context context,
            AttributeSet attributeSet,
            int defaultStyleAttr,
            int defaultStyleRes
    ) {
        // With no size in the style, corners default to an absolute size of zero.
        AbsoluteCornerSize defaultCornerSize = new AbsoluteCornerSize(0f);

        TypedArray array = context.obtainStyledAttributes(
                attributeSet,
                ShapeAttrs.ATTRIBUTE_SET_ATTRS,
                defaultStyleAttr,
                defaultStyleRes
        );

        int styleResId = array.getResourceId(0, 0);
        int overlayThemeResId = array.getResourceId(1, 0);

        // Both resource ids are read before recycling; a missing attribute yields 0, which
        // fromStyle treats as no overlay.
        array.recycle();

        return fromStyle(
                context,
                styleResId,
                overlayThemeResId,
                defaultCornerSize
        );
    }

    public static CornerSize readCornerSize(
            TypedArray array,
            int index,
            CornerSize defaultValue
    ) {
        // Type 5 is TypedValue.TYPE_DIMENSION, converted to whole pixels for the current display.
        // Type 6 is TYPE_FRACTION, read with both bases 1 so that 50% becomes 0.5. Any other type,
        // or an absent value, returns defaultValue.
        TypedValue value = array.peekValue(index);

        if (value != null) {
            if (value.type == 5) {
                return new AbsoluteCornerSize(
                        TypedValue.complexToDimensionPixelSize(
                                value.data,
                                array.getResources().getDisplayMetrics()
                        )
                );
            }

            if (value.type == 6) {
                return new PercentageSize(value.getFraction(1f, 1f));
            }
        }

        return defaultValue;
    }

    public final boolean hasCornerTreatments() {
        // True only when all four corners are RoundedCornerTreatment or a subclass of it.
        return topRightCornerTreatment instanceof RoundedCornerTreatment
                && topLeftCornerTreatment instanceof RoundedCornerTreatment
                && bottomRightCornerTreatment instanceof RoundedCornerTreatment
                && bottomLeftCornerTreatment instanceof RoundedCornerTreatment;
    }

    public final boolean isRoundRect(RectF bounds) {
        // Edges must be exactly EdgeTreatment, not a subclass, and all four must be non-null.
        boolean hasSimpleEdges = leftEdge.getClass().equals(EdgeTreatment.class)
                && rightEdge.getClass().equals(EdgeTreatment.class)
                && topEdge.getClass().equals(EdgeTreatment.class)
                && bottomEdge.getClass().equals(EdgeTreatment.class);

        float topLeftCornerValue = topLeftCornerSize.getCornerSize(bounds);

        // Sizes are resolved against bounds and compared as floats with exact equality, so corners
        // of different size types match when they yield the same value for these bounds.
        boolean hasSameCornerSize =
                topRightCornerSize.getCornerSize(bounds) == topLeftCornerValue
                        && bottomLeftCornerSize.getCornerSize(bounds) == topLeftCornerValue
                        && bottomRightCornerSize.getCornerSize(bounds) == topLeftCornerValue;

        return hasSimpleEdges && hasSameCornerSize && hasCornerTreatments();
    }

    public final ShapeBuilder toBuilder() {
        // The new builder shares the same treatment, size and edge objects rather than copies.
        ShapeBuilder builder = new ShapeBuilder(0);

        builder.topLeftCornerTreatment = topLeftCornerTreatment;
        builder.topRightCornerTreatment = topRightCornerTreatment;
        builder.bottomRightCornerTreatment = bottomRightCornerTreatment;
        builder.bottomLeftCornerTreatment = bottomLeftCornerTreatment;

        builder.topLeftCornerSize = topLeftCornerSize;
        builder.topRightCornerSize = topRightCornerSize;
        builder.bottomRightCornerSize = bottomRightCornerSize;
        builder.bottomLeftCornerSize = bottomLeftCornerSize;

        builder.topEdge = topEdge;
        builder.rightEdge = rightEdge;
        builder.bottomEdge = bottomEdge;
        builder.leftEdge = leftEdge;

        return builder;
    }

    @Override
    public final String toString() {
        return "["
                + topLeftCornerSize
                + ", "
                + topRightCornerSize
                + ", "
                + bottomRightCornerSize
                + ", "
                + bottomLeftCornerSize
                + "]";
    }
}

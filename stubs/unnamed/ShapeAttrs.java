// Stand-in for Material's generated R.styleable arrays (ShapeAppearance, MaterialShape, the state-list item, MaterialTextAppearance); AARs ship no R class.
package unnamed;

public final class ShapeAttrs {
    public static final int[] STYLE_ATTRS = {};
    public static final int[] ATTRIBUTE_SET_ATTRS = {};
    public static final int[] shapeAppearanceItem = {};
    public static final int[] LINE_HEIGHT_ATTRS = {};
}

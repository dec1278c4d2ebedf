// Stand-in for Material's StateListShapeAppearanceModel.Builder (the fields ShapeStateList reads and writes).
package unnamed;

public class ShapeStateSpec {
    public int count;
    public Object defaultShape;
    public Object stateSets;
    public Object shapes;
}

/*
 * Mutable holder for four corner treatments, four corner sizes and four edge treatments of a
 * shape. build() hands them to a new ShapeAppearanceBuilder.
 */
package unnamed;

public final class ShapeBuilder {
    public CornerTreatment bottomLeftCornerTreatment;

    public CornerTreatment bottomRightCornerTreatment;

    public EdgeTreatment bottomEdge;

    public CornerTreatment topLeftCornerTreatment;

    public CornerTreatment topRightCornerTreatment;

    public EdgeTreatment topEdge;

    public CornerSize bottomLeftCornerSize;

    public CornerSize bottomRightCornerSize;

    public CornerSize topLeftCornerSize;

    public CornerSize topRightCornerSize;

    public EdgeTreatment leftEdge;

    public EdgeTreatment rightEdge;

    /**
     * Defaults to rounded corners of absolute size 0, which draw as square corners, with edge
     * treatments built from 0.
     */
    public ShapeBuilder() {
        topLeftCornerTreatment = new RoundedCornerTreatment();
        topRightCornerTreatment = new RoundedCornerTreatment();
        bottomRightCornerTreatment = new RoundedCornerTreatment();
        bottomLeftCornerTreatment = new RoundedCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        topEdge = new EdgeTreatment(0);
        rightEdge = new EdgeTreatment(0);
        bottomEdge = new EdgeTreatment(0);
        leftEdge = new EdgeTreatment(0);
    }

    /**
     * Copies field references only, so the returned builder shares the same treatment and size
     * objects as this one.
     */
    public final ShapeAppearanceBuilder build(){
        ShapeAppearanceBuilder builder=new ShapeAppearanceBuilder();
        builder.topLeftCornerTreatment=topLeftCornerTreatment;
        builder.topRightCornerTreatment=topRightCornerTreatment;
        builder.bottomRightCornerTreatment=bottomRightCornerTreatment;
        builder.bottomLeftCornerTreatment=bottomLeftCornerTreatment;
        builder.topLeftCornerSize=topLeftCornerSize;
        builder.topRightCornerSize=topRightCornerSize;
        builder.bottomRightCornerSize=bottomRightCornerSize;
        builder.bottomLeftCornerSize=bottomLeftCornerSize;
        builder.topEdge=topEdge;
        builder.rightEdge=rightEdge;
        builder.bottomEdge=bottomEdge;
        builder.leftEdge=leftEdge;
        return builder;
    }

    /**
     * Leaves every corner and edge field null; callers must assign them before build() output is
     * used.
     */
    public ShapeBuilder(int i) {}
}

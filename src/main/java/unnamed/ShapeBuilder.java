package unnamed;

public final class ShapeBuilder {
    public CornerTreatment bottomLeftCorner;

    public CornerTreatment bottomRightCorner;

    public EdgeTreatment bottomEdge;

    public CornerTreatment topLeftCorner;

    public CornerTreatment topRightCorner;

    public EdgeTreatment topEdge;

    public CornerSize bottomLeftSize;

    public CornerSize bottomRightSize;

    public CornerSize topLeftSize;

    public CornerSize topRightSize;

    public EdgeTreatment leftEdge;

    public EdgeTreatment rightEdge;

    /**
     * Sets default values for every corner, size and edge. The int constructor below sets none,
     * leaving all fields null, so build() would hand out nulls.
     */
    public ShapeBuilder() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftSize = new AbsoluteCornerSize(0.0F);
        topRightSize = new AbsoluteCornerSize(0.0F);
        bottomRightSize = new AbsoluteCornerSize(0.0F);
        bottomLeftSize = new AbsoluteCornerSize(0.0F);
        topEdge = new EdgeTreatment(0);
        rightEdge = new EdgeTreatment(0);
        bottomEdge = new EdgeTreatment(0);
        leftEdge = new EdgeTreatment(0);
    }

    /**
     * The result receives these same instances, not copies.
     */
    public final ShapeAppearanceBuilder build(){
        ShapeAppearanceBuilder builder=new ShapeAppearanceBuilder();
        builder.topLeftCornerTreatment=topLeftCorner;
        builder.topRightCornerTreatment=topRightCorner;
        builder.bottomRightCornerTreatment=bottomRightCorner;
        builder.bottomLeftCornerTreatment=bottomLeftCorner;
        builder.topLeftCornerSize=topLeftSize;
        builder.topRightCornerSize=topRightSize;
        builder.bottomRightCornerSize=bottomRightSize;
        builder.bottomLeftCornerSize=bottomLeftSize;
        builder.topEdge=topEdge;
        builder.rightEdge=rightEdge;
        builder.bottomEdge=bottomEdge;
        builder.leftEdge=leftEdge;
        return builder;
    }

    public ShapeBuilder(int i) {}
}

package unnamed;

public final class ShapeBuilder {
    public ix bottomLeftCorner;

    public ix bottomRightCorner;

    public se bottomEdge;

    public ix topLeftCorner;

    public ix topRightCorner;

    public se topEdge;

    public pb bottomLeftSize;

    public pb bottomRightSize;

    public pb topLeftSize;

    public pb topRightSize;

    public se leftEdge;

    public se rightEdge;

    /**
     * Sets default values for every corner, size and edge. The int constructor below sets none,
     * leaving all fields null, so build() would hand out nulls.
     */
    public ShapeBuilder() {
        topLeftCorner = new ct();
        topRightCorner = new ct();
        bottomRightCorner = new ct();
        bottomLeftCorner = new ct();
        topLeftSize = new j(0.0F);
        topRightSize = new j(0.0F);
        bottomRightSize = new j(0.0F);
        bottomLeftSize = new j(0.0F);
        topEdge = new se(0);
        rightEdge = new se(0);
        bottomEdge = new se(0);
        leftEdge = new se(0);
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

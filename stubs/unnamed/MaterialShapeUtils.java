// Stand-in for com.google.android.material.shape.MaterialShapeUtils.createCornerTreatment (package-private; Material is not on the class path).
package unnamed;

public final class MaterialShapeUtils {
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        return null;
    }
}

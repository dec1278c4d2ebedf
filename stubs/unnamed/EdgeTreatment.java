// Stand-in for com.google.android.material.shape.EdgeTreatment (library-side member only: the merged-class id constructor).
package unnamed;

public class EdgeTreatment {
    public EdgeTreatment(int id) {}
}

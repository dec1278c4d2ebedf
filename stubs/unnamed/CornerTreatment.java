// Stand-in for com.google.android.material.shape.CornerTreatment (Material is not on the class path).
package unnamed;

public class CornerTreatment {}

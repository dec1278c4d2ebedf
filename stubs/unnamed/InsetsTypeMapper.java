// Stand-in for androidx.core.view.WindowInsetsCompat.TypeImpl30.toPlatformType (package-private).
package unnamed;

public final class InsetsTypeMapper {
    public static int toPlatformType(int typeMask) {
        // Always 0 here; the library maps each type bit to a platform type.
        return 0;
    }
}

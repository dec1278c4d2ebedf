/*
 * Answers inset queries directly from the wrapped platform WindowInsets through its per-type inset
 * methods. CONSUMED_INSETS wraps the platform's consumed instance with no view attached.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsCompatImpl30 extends WindowInsetsCompatImpl29 {
    public static final WindowInsetsCompat CONSUMED_INSETS = WindowInsetsCompat.toWindowInsetsCompat(WindowInsets.CONSUMED, null);

    public WindowInsetsCompatImpl30(WindowInsetsCompat host, WindowInsets windowInsets) {
        super(host, windowInsets);
    }

    @Override
    public void applyToView(View view) {
    }

    @Override
    public InsetsCompat getInsets(int typeMask) {
        // The compat type mask is converted to platform type constants, and the platform Insets
        // result is wrapped back into InsetsCompat.
        return InsetsCompat.fromInsets(platformInsets.getInsets(InsetsTypeMapper.toPlatformType(typeMask)));
    }

    @Override
    public InsetsCompat getInsetsIgnoringVisibility(int typeMask) {
        // Unlike getInsets, this also reports insets for bars that are currently hidden.
        return InsetsCompat.fromInsets(platformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatformType(typeMask)));
    }
}

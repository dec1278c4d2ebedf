// Stand-in for androidx.core.view.WindowInsetsCompat.Impl29 (package-private; mPlatformInsets).
package unnamed;

import android.view.View;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public class WindowInsetsCompatImpl29 {
    public final WindowInsets platformInsets;

    public WindowInsetsCompatImpl29(WindowInsetsCompat host, WindowInsets insets) {
        this.platformInsets = insets;
    }

    public void applyToView(View view) {}

    /**
     * Returns null, where the library returns an Insets object for the mask.
     */
    public InsetsCompat getInsets(int typeMask) {
        return null;
    }

    public InsetsCompat getInsetsIgnoringVisibility(int typeMask) {
        return null;
    }
}

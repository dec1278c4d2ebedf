// Stand-in for androidx.core.view.ViewCompat.Api21Impl.callCompatInsetAnimationCallback (package-private).
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsDispatchHelper {
    /**
     * Empty, unlike the library, which hands the insets to a listener stored on the view.
     */
    public static void notifyInsetsChanged(WindowInsets insets, View view) {}
}

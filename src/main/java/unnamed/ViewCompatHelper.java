/*
 * Static pass-throughs to View.dispatchApplyWindowInsets and View.getStateDescription, the latter
 * available from API level 30.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class ViewCompatHelper {
    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static CharSequence getStateDescription(View view) {
        return view.getStateDescription();
    }
}

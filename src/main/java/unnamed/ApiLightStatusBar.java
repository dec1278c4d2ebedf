/*
 * Sets or clears bit 16 of the decor view's system UI visibility flags for the wrapped window.
 * Turning it on first clears window flag 134217728 and adds the Integer.MIN_VALUE flag.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class ApiLightStatusBar extends WindowStatusBarBase {
    @Override
    public final void applyLightStatusBar(boolean isLight) {
        Window window = this.window;
        if (!isLight) {
            View view = window.getDecorView();
            // -17 equals ~16, so only bit 16 is cleared and the window flags are left as they
            // were.
            view.setSystemUiVisibility(view.getSystemUiVisibility() & -17);
            return;
        }
        window.clearFlags(134217728);
        window.addFlags(Integer.MIN_VALUE);
        View view = window.getDecorView();
        view.setSystemUiVisibility(view.getSystemUiVisibility() | 16);
    }

    public ApiLightStatusBar(Window window) {
        super(window);
    }
}

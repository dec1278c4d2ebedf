// Stand-in for androidx.core.view.WindowInsetsControllerCompat.Impl (package-private).
package unnamed;

import android.view.Window;

public abstract class WindowStatusBarBase {
    public final Window window;

    public WindowStatusBarBase(Window window) {
        this.window = window;
    }

    public abstract void applyLightStatusBar(boolean isLight);
}

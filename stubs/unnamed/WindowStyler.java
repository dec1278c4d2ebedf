// Stand-in for androidx.activity.EdgeToEdgeImpl.setUp (package-private; ProfileUploadTask's dead branch passes IndexedCallback where SystemBarStyle goes).
package unnamed;

import android.view.View;
import android.view.Window;

public final class WindowStyler {
    public static void apply(IndexedCallback statusBarStyle, IndexedCallback navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {}
}

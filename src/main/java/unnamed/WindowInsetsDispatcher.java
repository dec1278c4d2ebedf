package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsDispatcher implements View.OnApplyWindowInsetsListener {
    public final InsetsListener listener;
    public final View view;
    public WindowInsetsWrapper lastInsets;

    public WindowInsetsDispatcher(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsWrapper wrapped = WindowInsetsWrapper.wrap(insets, v);
        int sdk = Build.VERSION.SDK_INT;
        InsetsListener listener = this.listener;
        // Below API 30, the helper is notified on every pass. Unchanged insets still reach the
        // listener but skip the re-request below.
        if (sdk < 30) {
            InsetsDispatchHelper.notifyInsetsChanged(insets, this.view);
            if (wrapped.equals(this.lastInsets)) return listener.onApplyWindowInsets(v, wrapped).toPlatformInsets();
        }
        this.lastInsets = wrapped;
        WindowInsetsWrapper result = listener.onApplyWindowInsets(v, wrapped);
        if (sdk >= 30) return result.toPlatformInsets();
        WeakHashMap viewMap = ViewCompatRegistry.viewMap;
        // This re-request triggers another pass. That pass sees equal insets and returns early,
        // which stops repeated requests.
        v.requestApplyInsets();
        return result.toPlatformInsets();
    }
}

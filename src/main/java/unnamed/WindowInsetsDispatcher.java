/*
 * Adapts the platform insets callback to a WindowInsetsListener that works on WindowInsetsCompat
 * for the given view. Below API 30 it also notifies InsetsDispatchHelper and keeps the last
 * insets, so it can stop re-dispatching.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsDispatcher implements View.OnApplyWindowInsetsListener {
    public final WindowInsetsListener listener;
    public final View view;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsDispatcher(View view, WindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat wrapped = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsListener listener = this.listener;
        // Below API 30, changed insets are stored and then requested again; the repeat pass finds
        // equal insets and returns directly, so the cycle ends after one extra dispatch.
        if (sdk < 30) {
            InsetsDispatchHelper.notifyInsetsChanged(insets, this.view);
            if (wrapped.equals(this.lastInsets)) return listener.onApplyWindowInsets(v, wrapped).toWindowInsets();
        }
        this.lastInsets = wrapped;
        WindowInsetsCompat result = listener.onApplyWindowInsets(v, wrapped);
        // From API 30 on, the listener's result is returned with no extra request.
        if (sdk >= 30) return result.toWindowInsets();
        v.requestApplyInsets();
        return result.toWindowInsets();
    }
}

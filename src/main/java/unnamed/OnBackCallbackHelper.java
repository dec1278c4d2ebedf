/*
 * Registers one OnBackInvokedCallback with a dispatcher at a fixed priority while enabled, and
 * unregisters it when disabled.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class OnBackCallbackHelper extends BackCallbackBase {

    public boolean registered;
    public final OnBackInvokedCallback callback;
    public final OnBackInvokedDispatcher dispatcher;
    public final int priority;

    public OnBackCallbackHelper(OnBackInvokedDispatcher dispatcher, int priority) {
        this.dispatcher = dispatcher;
        this.priority = priority;
        OnBackInvokedCallback instance;
        // API level 33 gets a TiramisuBackCallback built with 1 and this helper; every other level
        // gets a ModernBackCallback.
        if (Build.VERSION.SDK_INT == 33) {
            instance = new TiramisuBackCallback(1, this);
        } else {
            instance = new ModernBackCallback(this);
        }
        callback = instance;
    }

    @Override
    public void setEnabled(boolean enabled) {
        OnBackInvokedCallback callback = this.callback;
        // The registered flag makes repeated calls with the same value do nothing, so the callback
        // is never registered twice or unregistered when absent.
        if (enabled && !registered) {
            this.dispatcher.registerOnBackInvokedCallback(priority, callback);
            registered = true;
            return;
        }
        if (!enabled && registered) {
            this.dispatcher.unregisterOnBackInvokedCallback(callback);
            registered = false;
        }
    }
}

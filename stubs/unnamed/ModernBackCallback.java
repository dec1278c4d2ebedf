// Stand-in for the back callback class OnBackCallbackHelper registers on API levels other than 33 (not identified).
package unnamed;

import android.window.OnBackInvokedCallback;

public final class ModernBackCallback implements OnBackInvokedCallback {
    public ModernBackCallback(OnBackCallbackHelper helper) {}

    @Override
    public void onBackInvoked() {}
}

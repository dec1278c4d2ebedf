// Stand-in for the merged API 33 back callback class OnBackCallbackHelper registers (not identified).
package unnamed;

import android.window.OnBackInvokedCallback;

public final class TiramisuBackCallback implements OnBackInvokedCallback {
    public TiramisuBackCallback(int id, OnBackCallbackHelper helper) {}

    @Override
    public void onBackInvoked() {}
}

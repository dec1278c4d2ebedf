// Stand-in for com.google.zxing.client.android.InactivityTimer.PowerStatusReceiver (private in zxing-android-embedded).
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PowerStatusReceiver extends BroadcastReceiver {
    public final Object owner;

    public PowerStatusReceiver(int kind, Object owner) {
        this.owner = owner;
    }

    /**
     * Empty, unlike the library, which restarts or cancels its timer on battery broadcasts.
     */
    @Override
    public void onReceive(Context context, Intent intent) {}
}

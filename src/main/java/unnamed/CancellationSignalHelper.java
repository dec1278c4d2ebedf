/*
 * Creates platform CancellationSignal objects and cancels them through direct framework calls.
 */
package unnamed;

import android.os.CancellationSignal;

public abstract class CancellationSignalHelper {
    public static void cancel(CancellationSignal signal) {
        signal.cancel();
    }

    public static CancellationSignal create() {
        return new CancellationSignal();
    }
}

/*
 * Returns a platform Handler on the given Looper whose messages are asynchronous, so
 * synchronization barriers do not hold them back.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class AsyncHandlerFactory {
    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }
}

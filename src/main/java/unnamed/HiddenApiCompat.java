/*
 * Static cache for one reflectively fetched Method and its fetch flag, plus an API-27-or-newer
 * check.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class HiddenApiCompat {
    public static boolean methodFetched;
    public static Method fetchedMethod;
    public static final boolean isApi27 = Build.VERSION.SDK_INT >= 27;
}

/*
 * Registers lifecycle callbacks on one activity only, so they receive that activity's lifecycle
 * events rather than the whole application's.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public abstract class ActivityCallbacksCompat {
    public static final void registerLifecycleCallbacks(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}

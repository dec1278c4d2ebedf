package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class ActivityLifecycles{
    /**
     * Does nothing unless the activity is a RegistryOwner with a non-null registry.
     */
    public static void addObserver(Activity activity, ActivityObserver observer) {
        if (activity instanceof RegistryOwner) {
            androidx.lifecycle.a registry = ((RegistryOwner)activity).getRegistry();
            if (registry != null) {
                registry.d(observer);
            }
        }
    }

    public static void injectReportFragment(Activity legacyActivity) {
        if (Build.VERSION.SDK_INT >= 29) {
            gs.a callback = new gs.a();
            legacyActivity.registerActivityLifecycleCallbacks(callback);
        }
        FragmentManager manager = legacyActivity.getFragmentManager();
        // The fragment is added once per activity and found by its tag. Executing pending
        // transactions at once lets a repeat call see it.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new gs(0), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            manager.executePendingTransactions();
        }
    }
}

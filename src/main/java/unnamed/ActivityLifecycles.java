/*
 * Helpers that attach lifecycle tracking to an Activity. One adds an observer to the activity's
 * own Lifecycle. The other attaches a headless ReportFragment to the framework FragmentManager
 * and, on API 29 and later, also registers activity lifecycle callbacks.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ReportFragment;

public abstract class ActivityLifecycles{
    /**
     * Does nothing unless the activity is a LifecycleOwner with a non-null lifecycle.
     */
    public static void addObserver(Activity activity, LifecycleObserver observer) {
        if (activity instanceof LifecycleOwner) {
            Lifecycle registry = ((LifecycleOwner)activity).getLifecycle();
            if (registry != null) {
                registry.addObserver(observer);
            }
        }
    }

    public static void injectReportFragment(Activity legacyActivity) {
        // Lifecycle callbacks are only registered from API 29, where Activity supports them; older
        // releases rely on the fragment alone.
        if (Build.VERSION.SDK_INT >= 29) {
            ReportFragmentCallbacks callback = new ReportFragmentCallbacks();
            legacyActivity.registerActivityLifecycleCallbacks(callback);
        }
        FragmentManager manager = legacyActivity.getFragmentManager();
        // The fixed tag makes repeat calls idempotent: a second call finds the existing fragment
        // and adds nothing.
        if (manager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            manager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit now rather than later, so the fragment is attached before this
            // method returns.
            manager.executePendingTransactions();
        }
    }
}

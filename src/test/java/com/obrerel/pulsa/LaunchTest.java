/*
 * Starts the app the way the launcher does: it asks the package manager for the package's launch
 * intent, builds whatever activity that intent names, and collects the visible texts of its
 * R.id.main tree. The collected texts are printed to standard output for reading, and the test
 * asserts that the screen is LoginActivity and that it offers "Masuk".
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher intent of the manifest opens the login screen; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentShowsLoginScreen() throws Exception {
        // Called only for its side effects; the returned server is not kept.
        TestSupport.backend();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obrerel.pulsa");
        // The class is resolved from the intent's component, so the test follows the manifest
        // rather than naming the screen; asSubclass throws if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        StringBuilder shown = new StringBuilder();
        collectTexts(activity.findViewById(R.id.main), shown);
        System.out.println("== " + screen.getSimpleName() + " shows:\n" + shown);
        assertEquals(LoginActivity.class, screen);
        assertTrue(shown.toString().contains("Masuk"));
    }

    /**
     * Depth-first walk: an invisible view ends the walk of its whole subtree, and non-empty texts
     * of any TextView, buttons and edit fields included, are appended one per line with a
     * two-space indent.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

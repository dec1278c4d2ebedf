package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.obrerel.pulsa.LoginActivity;
import com.obrerel.pulsa.PengaturanActivity;

/**
 * Dialog button handler; mode 1 is the confirmed logout of the settings screen.
 */
public final class ActivityActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ActivityActionListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 1 is the only one in use.
        PengaturanActivity activity = (PengaturanActivity) this.target;
        // As the profile logout does: the stored login goes, the fingerprint login stays.
        activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().clear().apply();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from login cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}

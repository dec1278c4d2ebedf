package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.UbahPasswordActivity;
import com.obrerel.pulsa.UbahProfilActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Reply of user/update_password.php: mode 0 gets the JSON reply, mode 1 the error text.
 */
public final class PasswordUpdateCallback implements Function1 {
    public final UbahPasswordActivity activity;
    public final int mode;

    public PasswordUpdateCallback(UbahPasswordActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        UbahPasswordActivity activity = this.activity;
        // Either way the form can be sent again: the busy flag and the button label are reset first.
        activity.submitted = false;
        TextView saveButton = activity.saveButton;
        if (saveButton == null) { Intrinsics.throwUninitializedPropertyAccessException("btnSimpanUbahPassword"); throw null; }
        saveButton.setText("Simpan");
        switch (this.mode) {
            case 0:
                JSONObject json = (JSONObject) obj;
                // The server's message goes through the same sanitiser as the profile screens.
                if (!json.optBoolean("status", false)) {
                    Toast.makeText(activity, UbahProfilActivity.sanitizeMessage(json.optString("message", "Password belum bisa diubah")),
                            Toast.LENGTH_LONG).show();
                    return Unit.INSTANCE;
                }
                // As in the test-mode path, the fingerprint login saved with the old password is dropped.
                activity.getSharedPreferences("LOGIN_FINGERPRINT", Context.MODE_PRIVATE).edit().clear().apply();
                Toast.makeText(activity, "Password berhasil diubah. Fingerprint lama dihapus.", Toast.LENGTH_SHORT).show();
                activity.finish();
                return Unit.INSTANCE;
            default:
                Toast.makeText(activity, UbahProfilActivity.sanitizeMessage((String) obj), Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
        }
    }
}

package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.UbahProfilActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error handler of the edit-profile screen: mode 0 is a failed user/profil.php load, mode 1 a
 * failed user/update_profil.php save. Both receive the error text.
 */
public final class ProfileCallback implements Function1 {
    public final UbahProfilActivity activity;
    public final int mode;

    public ProfileCallback(UbahProfilActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        String error = (String) obj;
        UbahProfilActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Without the server profile the form still opens, filled from the stored login.
                activity.loadSavedProfile();
                return Unit.INSTANCE;
            default:
                // The save can be retried: the busy flag and the button label are reset first.
                activity.saving = false;
                TextView saveButton = activity.btnSimpan;
                if (saveButton == null) { Intrinsics.throwUninitializedPropertyAccessException("btnSimpanUbahProfil"); throw null; }
                saveButton.setText("Simpan");
                Toast.makeText(activity, UbahProfilActivity.sanitizeMessage(UbahProfilActivity.friendlyError(error)),
                        Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.ProfilActivity;
import com.obrerel.pulsa.UbahPasswordActivity;
import com.obrerel.pulsa.UbahProfilActivity;

import java.util.Collections;

/**
 * Buttons of the profile screen: 0 change password, 1 fingerprint login, 2 and 3 pick a new photo,
 * 4 ask to log out, 5 the confirmed logout (the dialog's button), 6 deposit, 7 edit profile.
 */
public final class ProfilClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final ProfilActivity activity;
    public final int mode;

    public ProfilClickListener(ProfilActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onClick(null);
    }

    @Override
    public final void onClick(View view) {
        ProfilActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.startActivity(new Intent(activity, UbahPasswordActivity.class));
                return;
            case 1: {
                // Enables the fingerprint login from the loaded profile and the stored token, under
                // the keys that LoginActivity.loginWithSavedFingerprint reads; answers as the
                // settings screen (SettingsClickListener 3) does.
                SharedPreferences fingerprint = activity.getSharedPreferences("LOGIN_FINGERPRINT", Context.MODE_PRIVATE);
                String token = activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("token_login", "");
                if (fingerprint.getBoolean("aktif", false)) {
                    Toast.makeText(activity, "Fingerprint sudah aktif", Toast.LENGTH_SHORT).show();
                } else if (token == null || token.length() == 0) {
                    Toast.makeText(activity, "Login ulang dulu sebelum mengaktifkan fingerprint.", Toast.LENGTH_LONG).show();
                } else {
                    fingerprint.edit().putBoolean("aktif", true).putString("idUser", activity.idPengguna)
                            .putString("nama", activity.namaPengguna).putString("nomor", activity.nomorPengguna)
                            .putLong("saldo", activity.saldoPengguna).putString("tokenLogin", token).apply();
                    Toast.makeText(activity, "Fingerprint berhasil diaktifkan", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2:
            case 3:
                // The picked image comes back to ProfilPhotoCallback 3, which shows and uploads it.
                activity.resultLauncher.launch("image/*");
                return;
            case 4:
                new AlertDialog.Builder(activity)
                        .setTitle("Logout")
                        .setMessage("Yakin ingin keluar dari akun?")
                        .setNegativeButton("Batal", null)
                        .setPositiveButton("Logout", new ProfilClickListener(activity, 5))
                        .show();
                return;
            case 5: {
                String token = activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("token_login", "");
                // Success (0) and failure (1) both clear the stored login and go to the login screen.
                new Thread(new HttpRequestTask("user/logout.php",
                        Collections.singletonMap("token_login", token == null ? "" : token),
                        new ProfilPhotoCallback(activity, 1),
                        new ProfilPhotoCallback(activity, 0))).start();
                return;
            }
            case 6:
                activity.startActivity(new Intent(activity, DepositActivity.class));
                return;
            default:
                activity.startActivity(new Intent(activity, UbahProfilActivity.class));
                return;
        }
    }
}

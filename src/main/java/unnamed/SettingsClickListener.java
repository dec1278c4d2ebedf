/*
 * Handles clicks on the settings screen, with the action code fixed at construction choosing the
 * behavior. Code 0 closes the screen, 1 and 2 open the profile and password editors, 3 enables
 * fingerprint login, and any other code asks for logout confirmation. Enabling fingerprint reads
 * the login token and a user identifier from the LOGIN preferences, copies them into the
 * LOGIN_FINGERPRINT preferences, and then calls updateFingerprintMenu.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obrerel.pulsa.PengaturanActivity;
import com.obrerel.pulsa.UbahPasswordActivity;
import com.obrerel.pulsa.UbahProfilActivity;

public final class SettingsClickListener implements View.OnClickListener {

    public final int action;
    public final PengaturanActivity activity;

    public SettingsClickListener(PengaturanActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PengaturanActivity activity = this.activity;

        switch (action) {
            case 0: {
                int code = PengaturanActivity.defaultCode;
                activity.finish();
                return;
            }

            case 1: {
                int code = PengaturanActivity.defaultCode;
                Intent intent = new Intent(activity, UbahProfilActivity.class);
                activity.startActivity(intent);
                return;
            }

            case 2: {
                int code = PengaturanActivity.defaultCode;
                Intent passwordIntent = new Intent(activity, UbahPasswordActivity.class);
                activity.startActivity(passwordIntent);
                return;
            }

            case 3: {
                int code = PengaturanActivity.defaultCode;

                // If fingerprint is already active, the stored values are left untouched and only
                // the menu is refreshed.
                if (activity.isFingerprintActive()) {
                    Toast.makeText(activity, "Fingerprint sudah aktif", Toast.LENGTH_SHORT).show();
                    activity.updateFingerprintMenu();
                    return;
                }

                // Mode 0 is MODE_PRIVATE; this read and the identifier read below use the same
                // LOGIN file.
                SharedPreferences loginPrefs = activity.getSharedPreferences("LOGIN", 0);

                String token = loginPrefs.getString("token_login", "");
                if (token == null) {
                    token = "";
                }

                // Without a token, enabling stops here and nothing is written.
                if (token.length() == 0) {
                    Toast.makeText(
                            activity,
                            "Login ulang dulu sebelum mengaktifkan fingerprint.",
                            Toast.LENGTH_LONG
                    ).show();
                    return;
                }

                SharedPreferences userPrefs = activity.getSharedPreferences("LOGIN", 0);

                String loginPhone = userPrefs.getString("nomor_uji", "");
                if (loginPhone == null) {
                    loginPhone = "";
                }

                // Identifier fallback order is nomor_uji, then no_hp, then username; the first
                // non-empty one wins.
                if (loginPhone.length() <= 0) {
                    loginPhone = userPrefs.getString("no_hp", "");
                    if (loginPhone == null) {
                        loginPhone = "";
                    }
                    if (loginPhone.length() <= 0) {
                        loginPhone = userPrefs.getString("username", "");
                        if (loginPhone == null) {
                            loginPhone = "";
                        }
                    }
                }

                // If nomor_uji, no_hp and username are all empty, the fixed placeholder
                // LOGIN_AKTIF is stored as the identifier instead of an empty string.
                if (loginPhone.length() == 0) {
                    loginPhone = "LOGIN_AKTIF";
                }

                // The same identifier is written under both nomor and nomor_hp, and the enabled
                // flag under both aktif and fingerprint_aktif. apply writes to disk
                // asynchronously, but later in-memory reads of these preferences already see the
                // new values when updateFingerprintMenu runs.
                activity.getSharedPreferences("LOGIN_FINGERPRINT", 0)
                        .edit()
                        .putBoolean("aktif", true)
                        .putString("nomor", loginPhone)
                        .putString("tokenLogin", token)
                        .putBoolean("fingerprint_aktif", true)
                        .putString("nomor_hp", loginPhone)
                        .apply();

                Toast.makeText(activity, "Fingerprint berhasil diaktifkan", Toast.LENGTH_SHORT).show();
                activity.updateFingerprintMenu();
                return;
            }

            default: {
                int code = PengaturanActivity.defaultCode;

                // Batal has a null listener and only dismisses the dialog; the Logout button hands
                // off to ActivityActionListener with code 1.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Logout");
                builder.setMessage("Yakin ingin keluar dari akun?");
                builder.setNegativeButton("Batal", null);
                ActivityActionListener logoutListener = new ActivityActionListener(1, activity);
                builder.setPositiveButton("Logout", logoutListener);
                builder.show();
                return;
            }
        }
    }
}

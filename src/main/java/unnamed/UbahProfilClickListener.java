/*
 * Handles clicks on the profile edit screen, with the constructor's action code choosing the
 * branch: actions 0 and 1 close the screen and every other code submits the form. Submission
 * follows one of two paths from the LOGIN preferences. With login_server true and a non-empty
 * token_login, it validates the name and phone number and posts them on a new thread. Otherwise it
 * runs the same validation, saves both values locally under test-mode keys and closes.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.obrerel.pulsa.UbahProfilActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class UbahProfilClickListener implements View.OnClickListener {
    public final int action;
    public final UbahProfilActivity activity;

    public UbahProfilClickListener(UbahProfilActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        UbahProfilActivity activity = this.activity;
        // Cases 0 and 1 run the same code, and both only finish the activity.
        switch (action) {
            case 0: {
                // Reading the static field forces class initialization.
                int marker = UbahProfilActivity.DEFAULT_STATE;
                activity.finish();
                return;
            }
            case 1: {
                int marker = UbahProfilActivity.DEFAULT_STATE;
                activity.finish();
                return;
            }
            default: {
                int marker = UbahProfilActivity.DEFAULT_STATE;
                // Mode 0 opens the preferences privately. A missing login_server key reads as
                // false, which sends the click to the local branch.
                if (activity.getSharedPreferences("LOGIN", 0).getBoolean("login_server", false)) {
                    SharedPreferences preferences = activity.getSharedPreferences("LOGIN", 0);
                    String token = "";
                    String storedToken = preferences.getString("token_login", "");
                    // A null or empty stored token also falls through to the local branch below,
                    // even when login_server is true.
                    if ((storedToken == null ? "" : storedToken).length() > 0) {
                        // The saving flag blocks a second submit while a request is in flight.
                        if (activity.saving) {
                            return;
                        }
                        String nama = StringsKt.trim(activity.inputNama.getText().toString()).toString();
                        String nomor = PhoneUtil.normalize(activity.inputNomor.getText().toString());
                        // The token is read again from preferences, and a null value leaves it as
                        // the empty string.
                        String savedToken = activity.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                        if (savedToken != null) {
                            token = savedToken;
                        }
                        // A non-null result from PhoneUtil.validate is used as the error text for
                        // the number field.
                        String nomorError = PhoneUtil.validate(nomor);
                        // Name is checked before number, so each tap shows at most one field error
                        // and moves focus to that field.
                        if (nama.length() == 0) {
                            activity.inputNama.setError("Nama lengkap wajib diisi");
                            activity.inputNama.requestFocus();
                            return;
                        }
                        if (nomorError != null) {
                            activity.inputNomor.setError(nomorError);
                            activity.inputNomor.requestFocus();
                            return;
                        }
                        // An empty token here ends with a long toast and leaves saving false, so
                        // the user can tap again.
                        if (token.length() == 0) {
                            Toast.makeText(activity, UbahProfilActivity.sanitizeMessage("Session login tidak valid"),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The flag and button text are set before the thread starts, so a repeated
                        // tap returns early at the saving check.
                        activity.saving = true;
                        activity.btnSimpan.setText("Menyimpan...");
                        Map params = MapsKt.mapOf(new Pair("token_login", token),
                                new Pair("nama", nama), new Pair("nomor_hp", nomor));
                        ProfileUpdateCallback successCallback = new ProfileUpdateCallback(activity, nama, nomor);
                        ProfileCallback errorCallback = new ProfileCallback(activity, 1);
                        // The request runs on a new thread, so onClick returns at once. The task
                        // gets the relative path, the three parameters and both callbacks.
                        new Thread(new HttpRequestTask("user/update_profil.php", params, errorCallback, successCallback))
                                .start();
                        return;
                    }
                }
                // Test mode: the profile is only stored locally.
                String nama = StringsKt.trim(activity.inputNama.getText().toString()).toString();
                String nomor = PhoneUtil.normalize(activity.inputNomor.getText().toString());
                // Same validation as the server branch, without the token check.
                String nomorError = PhoneUtil.validate(nomor);
                if (nama.length() == 0) {
                    activity.inputNama.setError("Nama lengkap wajib diisi");
                    activity.inputNama.requestFocus();
                } else if (nomorError != null) {
                    activity.inputNomor.setError(nomorError);
                    activity.inputNomor.requestFocus();
                } else {
                    // apply writes the two test-mode keys asynchronously, and finish runs right
                    // after without waiting for the disk write.
                    activity.getSharedPreferences("LOGIN", 0).edit().putString("nama_uji", nama)
                            .putString("nomor_uji", nomor).apply();
                    Toast.makeText(activity, UbahProfilActivity.sanitizeMessage("Data profil mode uji berhasil disimpan"),
                            Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
                return;
            }
        }
    }
}

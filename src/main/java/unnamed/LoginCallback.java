/*
 * Kotlin function object that handles a login attempt for LoginActivity. Mode 0 processes the
 * server's JSON reply, and any other mode handles a connection failure. Both paths first clear
 * isBusy and restore the button label. On success the user fields are written to the LOGIN
 * preferences and MainActivity starts; otherwise the password field shows an error and takes
 * focus.
 */
package unnamed;

import android.content.Intent;

import com.obrerel.pulsa.LoginActivity;
import com.obrerel.pulsa.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class LoginCallback implements Function1 {

    public final int mode;

    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LoginActivity loginActivity = this.activity;
        switch (this.mode) {
            case 0:
                JSONObject response = (JSONObject) obj;
                Unit unit = Unit.INSTANCE;
                loginActivity.isBusy = false;
                loginActivity.btnMasuk.setText("Masuk");
                // A status that is false or missing is reported as a wrong number or password.
                if (!response.optBoolean("status", false)) {
                    loginActivity.passwordInput.setError("Nomor atau password salah");
                    loginActivity.passwordInput.requestFocus();
                } else {
                    JSONObject data = response.optJSONObject("data");
                    // Status true without a data object is reported as a generic login failure.
                    if (data == null) {
                        loginActivity.passwordInput.setError("Login gagal");
                        loginActivity.passwordInput.requestFocus();
                    } else {
                        // Missing fields fall back to empty strings, or 0 for saldo.
                        String idUser = data.optString("idUser", "");
                        String nama = data.optString("nama", "");
                        String nomorHp = data.optString("nomorHp", "");
                        long saldo = data.optLong("saldo", 0);
                        String tokenLogin = data.optString("tokenLogin", "");
                        // Marks a server login, clears the login_uji flag, and stores the same
                        // saldo_uji key that DepositActivityCallback later updates.
                        loginActivity.getSharedPreferences("LOGIN", 0).edit().putBoolean("login_server", true).putBoolean("login_uji", false).putString("id_user", idUser).putString("nama_uji", nama).putString("nomor_uji", nomorHp).putLong("saldo_uji", saldo).putString("token_login", tokenLogin).apply();
                        Intent intent = new Intent(loginActivity, MainActivity.class);
                        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                        // (0x10000000 | 0x8000), so MainActivity replaces the whole task and Back
                        // does not return to login.
                        intent.setFlags(268468224);
                        loginActivity.startActivity(intent);
                    }
                }
                return unit;
            // Any mode other than 0 ignores its argument and reports a connection failure.
            default:
                loginActivity.isBusy = false;
                loginActivity.btnMasuk.setText("Masuk");
                loginActivity.passwordInput.setError("Gagal terhubung. Coba lagi.");
                loginActivity.passwordInput.requestFocus();
                return Unit.INSTANCE;
        }
    }
}

package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obrerel.pulsa.LoginActivity;
import com.obrerel.pulsa.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Login response handler: mode 0 handles the server reply, and any other mode a connection
 * failure.
 */
public final class LoginCallback implements Function1 {

    public final int mode;

    public final LoginActivity activity;

    public LoginCallback(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LoginActivity loginActivity = this.activity;
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                Unit unit = Unit.INSTANCE;
                // Re-enables the form before any outcome so the user can retry.
                loginActivity.isBusy = false;
                TextView textView = loginActivity.btnMasuk;
                textView.setText("Masuk");
                // A missing or false "status" is shown as a wrong number or password.
                if (!jSONObject.optBoolean("status", false)) {
                    TextView editText = loginActivity.passwordInput;
                    editText.setError("Nomor atau password salah");
                    View editText2 = loginActivity.passwordInput;
                    editText2.requestFocus();
                } else {
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    // A success reply without "data" is still treated as a failed login.
                    if (optJSONObject == null) {
                        TextView editText3 = loginActivity.passwordInput;
                        editText3.setError("Login gagal");
                        View editText4 = loginActivity.passwordInput;
                        editText4.requestFocus();
                    } else {
                        // Missing fields default to empty strings and a zero balance, and are
                        // stored that way.
                        String optString = optJSONObject.optString("idUser", "");
                        String optString2 = optJSONObject.optString("nama", "");
                        String optString3 = optJSONObject.optString("nomorHp", "");
                        long optLong = optJSONObject.optLong("saldo", 0);
                        String optString4 = optJSONObject.optString("tokenLogin", "");
                        // Marks a server login and sets login_uji to false. apply() writes in the
                        // background.
                        loginActivity.getSharedPreferences("LOGIN", 0).edit().putBoolean("login_server", true).putBoolean("login_uji", false).putString("id_user", optString).putString("nama_uji", optString2).putString("nomor_uji", optString3).putLong("saldo_uji", optLong).putString("token_login", optString4).apply();
                        Intent intent = new Intent(loginActivity, MainActivity.class);
                        // Equals FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the login
                        // screen is removed from the back stack.
                        intent.setFlags(268468224);
                        loginActivity.startActivity(intent);
                    }
                }
                return unit;
            default:
                loginActivity.isBusy = false;
                TextView textView2 = loginActivity.btnMasuk;
                textView2.setText("Masuk");
                TextView editText5 = loginActivity.passwordInput;
                editText5.setError("Gagal terhubung. Coba lagi.");
                View editText6 = loginActivity.passwordInput;
                editText6.requestFocus();
                return Unit.INSTANCE;
        }
    }
}

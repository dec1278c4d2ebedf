/*
 * Handles clicks on the password-change screen, with the action code given at construction
 * deciding the path. Codes 0 and 1 close the activity. Any other code reads the three password
 * fields, checks them in a fixed order and stops at the first failure, showing a field error and
 * moving focus there. With a server login and a stored token, a passing form starts a background
 * HttpRequestTask and marks the activity as submitted. Otherwise the change is accepted locally by
 * wiping the fingerprint preferences and closing the screen. The activity's field views and
 * submitted flag are the state shared with the rest of the screen.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.UbahPasswordActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PasswordChangeClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 or 1 finishes the activity, and any other value runs the
     * password change.
     */
    public final int action;
    /**
     * Activity whose input views, save button, submitted flag and preferences the password branch
     * reads or writes.
     */
    public final UbahPasswordActivity activity;

    public PasswordChangeClickListener(UbahPasswordActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0: {
                this.activity.finish();
                return;
            }
            // Same outcome as action 0; both codes only close the screen.
            case 1: {
                this.activity.finish();
                return;
            }
            default: {
                // The server path needs the login_server flag in the private LOGIN preferences and
                // also a non-empty token_login, with a null token counted as empty. If either is
                // missing, control falls through to the local branch below.
                if(this.activity.getSharedPreferences("LOGIN", 0).getBoolean("login_server", false)) {
                    String tokenLogin = this.activity.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                    if((tokenLogin == null ? "" : tokenLogin).length() > 0) {
                        // Ignores repeat clicks once a request has been started. The flag is set
                        // just before the thread starts and this listener never clears it, so a
                        // later click returns without doing anything.
                        if(this.activity.submitted) {
                            return;
                        }

                        EditText inputPasswordLama = this.activity.oldPasswordInput;
                        // Kotlin lateinit check: the Intrinsics call throws
                        // UninitializedPropertyAccessException while the view is still null, so
                        // the throw after it is never reached. The same pattern guards each view
                        // below.
                        if(inputPasswordLama == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputPasswordLama");
                            throw null;
                        }

                        String passwordLama = inputPasswordLama.getText().toString();
                        EditText inputPasswordBaru = this.activity.newPasswordInput;
                        if(inputPasswordBaru == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                            throw null;
                        }

                        String passwordBaru = inputPasswordBaru.getText().toString();
                        EditText inputKonfirmasiPasswordBaru = this.activity.confirmPasswordInput;
                        if(inputKonfirmasiPasswordBaru == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputKonfirmasiPasswordBaru");
                            throw null;
                        }

                        String konfirmasiPasswordBaru = inputKonfirmasiPasswordBaru.getText().toString();
                        // The token is read a second time for the request itself. If it is empty
                        // now, a long toast is shown and nothing is sent.
                        String token = this.activity.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                        if(token == null) {
                            token = "";
                        }

                        if(token.length() == 0) {
                            Toast.makeText(this.activity, "Session login tidak valid", 1).show();
                            return;
                        }

                        // Checks run in this order and stop at the first failure: old password
                        // non-empty, new password at least 6 characters, new password different
                        // from the old one, and confirmation equal to the new password.
                        if(passwordLama.length() == 0) {
                            TextView errorView = this.activity.oldPasswordInput;
                            if(errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputPasswordLama");
                                throw null;
                            }

                            errorView.setError("Password lama wajib diisi");
                            View focusView = this.activity.oldPasswordInput;
                            if(focusView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputPasswordLama");
                                throw null;
                            }

                            focusView.requestFocus();
                            return;
                        }

                        // Length counts chars: "abc12" (5) fails here, while "abc123" (6) passes
                        // on to the next check.
                        if(passwordBaru.length() < 6) {
                            TextView errorView = this.activity.newPasswordInput;
                            if(errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                                throw null;
                            }

                            errorView.setError("Password baru minimal 6 karakter");
                            View focusView = this.activity.newPasswordInput;
                            if(focusView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                                throw null;
                            }

                            focusView.requestFocus();
                            return;
                        }

                        // The comparison is exact and case-sensitive, so a new "Abc123" against an
                        // old "abc123" is accepted.
                        if(passwordBaru.equals(passwordLama)) {
                            TextView errorView = this.activity.newPasswordInput;
                            if(errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                                throw null;
                            }

                            errorView.setError("Password baru tidak boleh sama dengan password lama");
                            View focusView = this.activity.newPasswordInput;
                            if(focusView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                                throw null;
                            }

                            focusView.requestFocus();
                            return;
                        }

                        // The confirmation is checked last, so a new "abc" with confirmation "xyz"
                        // reports the length error, not the mismatch.
                        if(!passwordBaru.equals(konfirmasiPasswordBaru)) {
                            TextView errorView = this.activity.confirmPasswordInput;
                            if(errorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputKonfirmasiPasswordBaru");
                                throw null;
                            }

                            errorView.setError("Konfirmasi password tidak sama");
                            View focusView = this.activity.confirmPasswordInput;
                            if(focusView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("inputKonfirmasiPasswordBaru");
                                throw null;
                            }

                            focusView.requestFocus();
                            return;
                        }

                        // Set before any network work, so a click that arrives during the request
                        // hits the early return above.
                        this.activity.submitted = true;
                        // If the save button is still null, the lateinit check throws here with
                        // submitted already set to true.
                        TextView btnSimpanUbahPassword = this.activity.saveButton;
                        if(btnSimpanUbahPassword == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("btnSimpanUbahPassword");
                            throw null;
                        }

                        // Changes the button text to show progress; nothing in this listener
                        // restores it.
                        btnSimpanUbahPassword.setText("Menyimpan...");
                        // Only the token and the old and new passwords are sent; the confirmation
                        // is used only for the local check.
                        Map params = MapsKt.mapOf(new Pair("token_login", token), new Pair("password_lama", passwordLama), new Pair("password_baru", passwordBaru));
                        // Two callbacks bound to the same activity and told apart by mode 1 and 0.
                        // They are passed to HttpRequestTask in that order, after the endpoint
                        // path and the parameters.
                        PasswordUpdateCallback onError = new PasswordUpdateCallback(this.activity, 1);
                        PasswordUpdateCallback onSuccess = new PasswordUpdateCallback(this.activity, 0);
                        // Each accepted submission runs on a new Thread, keeping the network call
                        // off the click handler's thread, and the listener returns at once.
                        new Thread(new HttpRequestTask("user/update_password.php", params, onError, onSuccess)).start();
                        return;
                    }
                }

                // Without a server session the change is only simulated locally.
                EditText oldPasswordInput = this.activity.oldPasswordInput;
                if(oldPasswordInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputPasswordLama");
                    throw null;
                }

                String oldPassword = oldPasswordInput.getText().toString();
                EditText newPasswordInput = this.activity.newPasswordInput;
                if(newPasswordInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                    throw null;
                }

                String newPassword = newPasswordInput.getText().toString();
                EditText confirmPasswordInput = this.activity.confirmPasswordInput;
                if(confirmPasswordInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputKonfirmasiPasswordBaru");
                    throw null;
                }

                String confirmPassword = confirmPasswordInput.getText().toString();
                // Same four checks, in the same order, as the server branch, written as an if/else
                // chain, but with no submitted guard and no token check.
                if(oldPassword.length() == 0) {
                    TextView errorView = this.activity.oldPasswordInput;
                    if(errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPasswordLama");
                        throw null;
                    }

                    errorView.setError("Password lama wajib diisi");
                    View focusView = this.activity.oldPasswordInput;
                    if(focusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPasswordLama");
                        throw null;
                    }

                    focusView.requestFocus();
                } else if(newPassword.length() < 6) {
                    TextView errorView = this.activity.newPasswordInput;
                    if(errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                        throw null;
                    }

                    errorView.setError("Password baru minimal 6 karakter");
                    View focusView = this.activity.newPasswordInput;
                    if(focusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                        throw null;
                    }

                    focusView.requestFocus();
                } else if(newPassword.equals(oldPassword)) {
                    TextView errorView = this.activity.newPasswordInput;
                    if(errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                        throw null;
                    }

                    errorView.setError("Password baru tidak boleh sama dengan password lama");
                    View focusView = this.activity.newPasswordInput;
                    if(focusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputPasswordBaru");
                        throw null;
                    }

                    focusView.requestFocus();
                } else if(!newPassword.equals(confirmPassword)) {
                    TextView errorView = this.activity.confirmPasswordInput;
                    if(errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputKonfirmasiPasswordBaru");
                        throw null;
                    }

                    errorView.setError("Konfirmasi password tidak sama");
                    View focusView = this.activity.confirmPasswordInput;
                    if(focusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputKonfirmasiPasswordBaru");
                        throw null;
                    }

                    focusView.requestFocus();
                } else {
                    // clear() removes every key in the private LOGIN_FINGERPRINT file, and apply()
                    // writes asynchronously, so finish() does not wait for the disk write.
                    this.activity.getSharedPreferences("LOGIN_FINGERPRINT", 0).edit().clear().apply();
                    // A short toast (duration 0) reports the simulated success before the screen
                    // closes.
                    Toast.makeText(this.activity, "Mode uji: password berhasil. Fingerprint lama dihapus.", 0).show();
                    this.activity.finish();
                }

                // Reached after a failed check and after a local success alike; in both cases the
                // click ends here.
                return;
            }
        }
    }
}

package com.obrerel.pulsa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import unnamed.HttpRequestTask;
import unnamed.LoginCallback;
import unnamed.PhoneUtil;

/**
 * Launcher screen: server login with number and password, the local test mode, and the
 * fingerprint login from the credentials that "enable fingerprint" stored in LOGIN_FINGERPRINT.
 */
public final class LoginActivity extends AppCompatActivity {

    public EditText phoneInput;
    public EditText passwordInput;
    public TextView btnMasuk;
    public boolean isBusy = false;

    /** Gets the sensor's answer; a field so the prompt's result can be delivered from outside. */
    public BiometricPrompt.AuthenticationCallback fingerprintCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login);

        // Edge-to-edge draws behind the system bars, so the root is padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        phoneInput = findViewById(R.id.inputNomorLogin);
        passwordInput = findViewById(R.id.inputPasswordLogin);
        btnMasuk = findViewById(R.id.btnMasuk);

        btnMasuk.setOnClickListener(v -> login());
        findViewById(R.id.btnModeUji).setOnClickListener(v -> enterTestMode());
        findViewById(R.id.btnDaftar).setOnClickListener(v -> startActivity(new Intent(this, DaftarActivity.class)));
        findViewById(R.id.btnLupaPassword).setOnClickListener(
                v -> startActivity(new Intent(this, LupaPasswordActivity.class)));

        // The framework prompt exists from API 28; below that, and until fingerprint login was
        // enabled, the button stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && getSharedPreferences("LOGIN_FINGERPRINT", MODE_PRIVATE).getBoolean("aktif", false)) {
            fingerprintCallback = new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    loginWithSavedFingerprint();
                }
            };
            TextView btnFingerprint = findViewById(R.id.btnFingerprintLogin);
            btnFingerprint.setVisibility(View.VISIBLE);
            btnFingerprint.setOnClickListener(v -> new BiometricPrompt.Builder(this)
                    .setTitle("Login Sidik Jari")
                    .setNegativeButton("Batal", getMainExecutor(), (dialog, which) -> { })
                    .build()
                    .authenticate(new CancellationSignal(), getMainExecutor(), fingerprintCallback));
        }
    }

    public final void login() {
        // Taps are ignored while a request is in flight; LoginCallback clears the flag.
        if (isBusy) {
            return;
        }
        String nomor = PhoneUtil.normalize(phoneInput.getText().toString());
        String password = passwordInput.getText().toString();
        String nomorError = PhoneUtil.validate(nomor);
        if (nomorError != null) {
            phoneInput.setError(nomorError);
            phoneInput.requestFocus();
            return;
        }
        if (password.length() == 0) {
            passwordInput.setError("Password wajib diisi");
            passwordInput.requestFocus();
            return;
        }
        isBusy = true;
        btnMasuk.setText("Memproses...");
        new Thread(new HttpRequestTask("user/login.php",
                MapsKt.mapOf(new Pair("nomor_hp", nomor), new Pair("password", password)),
                new LoginCallback(this, 1), new LoginCallback(this, 0))).start();
    }

    // Test mode keeps everything on the device; earlier test values are kept, missing ones get a
    // starting profile and balance. After a server login the stored values are that account's:
    // its session is dropped and the test profile starts afresh.
    public final void enterTestMode() {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        boolean afterServer = prefs.getBoolean("login_server", false);
        SharedPreferences.Editor editor = prefs.edit().putBoolean("login_uji", true).putBoolean("login_server", false);
        if (afterServer) {
            editor.remove("token_login").remove("id_user");
        }
        if (afterServer || !prefs.contains("nama_uji")) {
            editor.putString("nama_uji", "Pengguna Uji");
        }
        if (afterServer || !prefs.contains("nomor_uji")) {
            editor.putString("nomor_uji", "081200000000");
        }
        if (afterServer || !prefs.contains("saldo_uji")) {
            editor.putLong("saldo_uji", 100000L);
        }
        editor.apply();
        openMain();
    }

    // The fingerprint store names the values differently; they go back under the LOGIN keys that
    // LoginCallback writes.
    public final void loginWithSavedFingerprint() {
        SharedPreferences saved = getSharedPreferences("LOGIN_FINGERPRINT", MODE_PRIVATE);
        getSharedPreferences("LOGIN", MODE_PRIVATE).edit().putBoolean("login_server", true)
                .putBoolean("login_uji", false).putString("id_user", saved.getString("idUser", ""))
                .putString("nama_uji", saved.getString("nama", "")).putString("nomor_uji", saved.getString("nomor", ""))
                .putLong("saldo_uji", saved.getLong("saldo", 0L))
                .putString("token_login", saved.getString("tokenLogin", "")).apply();
        openMain();
    }

    public final void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK, as after a password login, so Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

/*
 * Runs the profile edit screen, where the user changes their name and phone number. onCreate lays
 * the screen out edge to edge and binds the name, number and save views. It then fills the fields
 * in one of two ways. When the "LOGIN" preferences mark a server login with a non-empty token, it
 * requests "user/profil.php" on a background thread. Otherwise it uses loadSavedProfile.
 * sanitizeMessage and friendlyError turn raw server error text into short Indonesian messages, and
 * friendlyError falls back to sanitizeMessage.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;
import java.util.Locale;

import kotlin.text.StringsKt;

import unnamed.CurrencyFormatter;
import unnamed.ResponseHandler;
import unnamed.UbahProfilClickListener;
import unnamed.ProfileCallback;
import unnamed.HttpRequestTask;
import unnamed.UserUtils;

public final class UbahProfilActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public boolean saving = false;
    public EditText inputNama;
    public EditText inputNomor;
    public TextView btnSimpan;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Fills the form from the locally stored "nama_uji" and "nomor_uji" values, together with the
     * id and balance from UserUtils. It writes to inputNama and inputNomor, so it must run only
     * after onCreate has bound them. An empty stored name shows "Pengguna Contoh", and an empty
     * user id shows "MODE-UJI".
     */
    public final void loadSavedProfile() {
        String nama = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("nama_uji", "");
        if (nama == null) nama = "";
        String nomor = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("nomor_uji", "");
        if (nomor == null) nomor = "";
        long saldo = UserUtils.getSaldo(this);
        inputNama.setText(nama.length() > 0 ? nama : "Pengguna Contoh");
        inputNomor.setText(nomor);
        ((TextView) findViewById(R.id.txtIdUbahProfil)).setText(UserUtils.getUserId(this).length() > 0 ? UserUtils.getUserId(this) : "MODE-UJI");
        // The balance is formatted for the "id"/"ID" locale and written behind the "Rp " prefix.
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), (TextView) findViewById(R.id.txtSaldoUbahProfil));
    }

    // Hides raw server output (markup, SQL, stack traces, overly long text) behind a generic message.
    public static String sanitizeMessage(String value) {
        // A null input becomes empty text, so the blank check on the next line catches it and
        // returns the generic error.
        String text = value == null ? "" : value;
        if (StringsKt.isBlank(text)) return "Terjadi kesalahan. Silakan coba lagi.";
        // Braces catch JSON bodies, and "<br" or "<html" catch HTML pages, in any letter case.
        if (StringsKt.contains(text, "{", false) || StringsKt.contains(text, "}", false) || StringsKt.contains(text, "<br", true) || StringsKt.contains(text, "<html", true)) {
            return "Server sedang gangguan. Silakan coba lagi.";
        }
        // Each keyword is matched without regard to case. Any text longer than 160 characters is
        // also replaced, so a 161-character plain sentence returns the server-trouble message.
        if (StringsKt.contains(text, "SQL", true) || StringsKt.contains(text, "Exception", true) || StringsKt.contains(text, "Fatal", true)
                || StringsKt.contains(text, "Warning", true) || StringsKt.contains(text, "Notice", true) || StringsKt.contains(text, "Parse error", true)
                || StringsKt.contains(text, "Stack trace", true) || StringsKt.contains(text, "/var/www", true)
                || StringsKt.contains(text, "localhost", true) || StringsKt.contains(text, "rawResponse", true) || text.length() > 160) {
            return "Server sedang gangguan. Silakan coba lagi.";
        }
        // Only short text that passes every check reaches the user unchanged. For example, "Saldo
        // tidak cukup" is returned as is.
        return text;
    }

    // Maps a server error for the profile update to a user-facing message.
    public static String friendlyError(String value) {
        String text = value == null ? "" : value;
        // Lowercasing with Locale.ROOT keeps the matching independent of the device language. This
        // is why the later contains calls can pass false for ignoreCase.
        String lower = text.toLowerCase(Locale.ROOT);
        // Technical output is checked first, so a stack trace that mentions "token" still gets the
        // generic profile message and not the session message.
        if (StringsKt.isBlank(lower) || StringsKt.contains(lower, "{", false) || StringsKt.contains(lower, "}", false) || StringsKt.contains(lower, "<br", false)
                || StringsKt.contains(lower, "<html", false) || StringsKt.contains(lower, "sql", false) || StringsKt.contains(lower, "exception", false)
                || StringsKt.contains(lower, "fatal", false) || StringsKt.contains(lower, "warning", false) || StringsKt.contains(lower, "notice", false)
                || StringsKt.contains(lower, "parse error", false) || StringsKt.contains(lower, "stack trace", false)
                || StringsKt.contains(lower, "/var/www", false) || StringsKt.contains(lower, "localhost", false) || StringsKt.contains(lower, "rawresponse", false)) {
            return "Profil belum bisa diperbarui. Silakan coba lagi.";
        }
        if (StringsKt.contains(lower, "session", false) || StringsKt.contains(lower, "token", false)) return "Session login tidak valid. Silakan login ulang.";
        if (StringsKt.contains(lower, "nomor", false) && StringsKt.contains(lower, "terdaftar", false)) return "Nomor handphone sudah digunakan.";
        // Because "nama" is tested before "nomor", a message that names both fields, without
        // "terdaftar", gets the name message.
        if (StringsKt.contains(lower, "nama", false)) return "Nama belum valid. Periksa kembali nama lengkap.";
        if (StringsKt.contains(lower, "nomor", false)) return "Nomor handphone belum valid.";
        if (StringsKt.contains(lower, "maintenance", false)) return "Layanan sedang maintenance. Silakan coba beberapa saat lagi.";
        if (StringsKt.contains(lower, "gagal", false)) return "Profil belum bisa diperbarui. Silakan coba lagi.";
        // The original value, not the lowercased copy, is passed on. Unmatched text keeps its
        // case, unless sanitizeMessage replaces it, for example because it is over 160 characters.
        return sanitizeMessage(value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_ubah_profil);

        View mainView = findViewById(R.id.main);
        // Pads the root view by the system bar insets so that, after EdgeToEdge, content does not
        // sit under the status or navigation bar.
        OnApplyWindowInsetsListener insetsListener = (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        };
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        View namaView = findViewById(R.id.inputNamaUbahProfil);
        inputNama = (EditText) namaView;
        View nomorView = findViewById(R.id.inputNomorUbahProfil);
        inputNomor = (EditText) nomorView;
        View simpanView = findViewById(R.id.btnSimpanUbahProfil);
        btnSimpan = (TextView) simpanView;

        // Server mode is chosen only when both the "login_server" flag is set and a non-empty
        // "token_login" is stored. Every other case uses the locally saved profile.
        boolean serverMode = getSharedPreferences("LOGIN", MODE_PRIVATE).getBoolean("login_server", false);
        if (serverMode) {
            String token = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
            String safe = token == null ? "" : token;
            if (safe.length() > 0) {
                String tokenLogin = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
                String sessionToken = tokenLogin == null ? "" : tokenLogin;
                if (sessionToken.length() == 0) { loadSavedProfile(); }
                else {
                    // The request carries only the login token. The reply is handled by
                    // ProfileCallback and ResponseHandler, which both receive this activity.
                    java.util.Map<String, String> params = Collections.singletonMap("token_login", sessionToken);
                    ResponseHandler responseHandler = new ResponseHandler(this, sessionToken, 7);
                    ProfileCallback callback = new ProfileCallback(this, 0);
                    // The HTTP call runs on a new thread so that it does not block the main
                    // thread.
                    new Thread(new HttpRequestTask("user/profil.php", params, callback, responseHandler)).start();
                }
            } else { loadSavedProfile(); }
        } else { loadSavedProfile(); }

        ((TextView) findViewById(R.id.btnKembaliUbahProfil)).setOnClickListener(new UbahProfilClickListener(this, 0));
        ((TextView) findViewById(R.id.btnBatalUbahProfil)).setOnClickListener(new UbahProfilClickListener(this, 1));
        // The back, cancel and save buttons all share UbahProfilClickListener, and the second
        // argument (0, 1 or 2) selects the action.
        btnSimpan.setOnClickListener(new UbahProfilClickListener(this, 2));
    }
}

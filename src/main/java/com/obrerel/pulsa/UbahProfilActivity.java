package com.obrerel.pulsa;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collections;
import java.util.Locale;
import java.util.WeakHashMap;

import unnamed.CurrencyFormatter;
import unnamed.ViewCompatRegistry;
import unnamed.StringUtils;
import unnamed.ActivityInit;
import unnamed.ResponseHandler;
import unnamed.ChunkSize;
import unnamed.BaseSingletonHost;
import unnamed.UbahProfilClickListener;
import unnamed.ProfileCallback;
import unnamed.HttpRequestTask;
import unnamed.InsetsApplier;

/**
 * Edit-profile screen. It loads the profile from the server when a server login with a token
 * exists; otherwise it fills the form from the local LOGIN preferences.
 */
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
     * Fills the form from the LOGIN preferences only. An empty stored name shows "Pengguna
     * Contoh", and an empty account id shows "MODE-UJI". The balance is formatted for the id-ID
     * locale and prefixed with "Rp ".
     */
    public final void loadSavedProfile() {
        String nama = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("nama_uji", "");
        // Normalised to empty so the length() checks below cannot fail on null.
        if (nama == null) nama = "";
        String nomor = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("nomor_uji", "");
        if (nomor == null) nomor = "";
        long saldo = BaseSingletonHost.getSaldo(this);
        inputNama.setText(nama.length() > 0 ? nama : "Pengguna Contoh");
        inputNomor.setText(nomor);
        ((TextView) findViewById(R.id.txtIdUbahProfil)).setText(BaseSingletonHost.getAccountId(this).length() > 0 ? BaseSingletonHost.getAccountId(this) : "MODE-UJI");
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), (TextView) findViewById(R.id.txtSaldoUbahProfil));
    }

    // Hides raw server output (markup, SQL, stack traces, overly long text) behind a generic message.
    public static String sanitizeMessage(String value) {
        String text = value == null ? "" : value;
        // Null was mapped to empty above, so null and whitespace-only input both get the generic
        // retry message.
        if (StringUtils.isBlank(text)) return "Terjadi kesalahan. Silakan coba lagi.";
        if (StringUtils.contains(text, "{", false) || StringUtils.contains(text, "}", false) || StringUtils.contains(text, "<br", true) || StringUtils.contains(text, "<html", true)) {
            return "Server sedang gangguan. Silakan coba lagi.";
        }
        if (StringUtils.contains(text, "SQL", true) || StringUtils.contains(text, "Exception", true) || StringUtils.contains(text, "Fatal", true)
                || StringUtils.contains(text, "Warning", true) || StringUtils.contains(text, "Notice", true) || StringUtils.contains(text, "Parse error", true)
                || StringUtils.contains(text, "Stack trace", true) || StringUtils.contains(text, "/var/www", true)
                || StringUtils.contains(text, "localhost", true) || StringUtils.contains(text, "rawResponse", true) || text.length() > 160) {
            return "Server sedang gangguan. Silakan coba lagi.";
        }
        return text;
    }

    // Maps a server error for the profile update to a user-facing message.
    public static String friendlyError(String value) {
        // Check order matters. Leak patterns go first, so raw output that mentions "nomor" still
        // gets the generic text. "nomor" with "terdaftar" is tested before "nama" and before
        // "nomor" alone. A message naming both fields gets the name message.
        String text = value == null ? "" : value;
        // Locale.ROOT keeps lowercasing independent of the device language, so keywords such as
        // "exception" still match where locale case rules differ.
        String lower = text.toLowerCase(Locale.ROOT);
        if (StringUtils.isBlank(lower) || StringUtils.contains(lower, "{", false) || StringUtils.contains(lower, "}", false) || StringUtils.contains(lower, "<br", false)
                || StringUtils.contains(lower, "<html", false) || StringUtils.contains(lower, "sql", false) || StringUtils.contains(lower, "exception", false)
                || StringUtils.contains(lower, "fatal", false) || StringUtils.contains(lower, "warning", false) || StringUtils.contains(lower, "notice", false)
                || StringUtils.contains(lower, "parse error", false) || StringUtils.contains(lower, "stack trace", false)
                || StringUtils.contains(lower, "/var/www", false) || StringUtils.contains(lower, "localhost", false) || StringUtils.contains(lower, "rawresponse", false)) {
            return "Profil belum bisa diperbarui. Silakan coba lagi.";
        }
        if (StringUtils.contains(lower, "session", false) || StringUtils.contains(lower, "token", false)) return "Session login tidak valid. Silakan login ulang.";
        if (StringUtils.contains(lower, "nomor", false) && StringUtils.contains(lower, "terdaftar", false)) return "Nomor handphone sudah digunakan.";
        if (StringUtils.contains(lower, "nama", false)) return "Nama belum valid. Periksa kembali nama lengkap.";
        if (StringUtils.contains(lower, "nomor", false)) return "Nomor handphone belum valid.";
        if (StringUtils.contains(lower, "maintenance", false)) return "Layanan sedang maintenance. Silakan coba beberapa saat lagi.";
        if (StringUtils.contains(lower, "gagal", false)) return "Profil belum bisa diperbarui. Silakan coba lagi.";
        // Falls back to the original text, so the 160-character limit in sanitizeMessage still
        // applies to messages that matched no keyword.
        return sanitizeMessage(value);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInit.apply(this);
        setContentView(R.layout.activity_ubah_profil);

        View mainView = findViewById(R.id.main);
        ChunkSize insetsListener = new ChunkSize(21);
        WeakHashMap viewMap = ViewCompatRegistry.viewMap;
        InsetsApplier.setListener(mainView, insetsListener);

        View namaView = findViewById(R.id.inputNamaUbahProfil);
        inputNama = (EditText) namaView;
        View nomorView = findViewById(R.id.inputNomorUbahProfil);
        inputNomor = (EditText) nomorView;
        View simpanView = findViewById(R.id.btnSimpanUbahProfil);
        btnSimpan = (TextView) simpanView;

        // The server profile is requested only when login_server is true and a non-empty token is
        // stored. Every other path shows the local profile.
        boolean serverMode = getSharedPreferences("LOGIN", MODE_PRIVATE).getBoolean("login_server", false);
        if (serverMode) {
            String token = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
            String safe = token == null ? "" : token;
            if (safe.length() > 0) {
                String tokenLogin = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
                String sessionToken = tokenLogin == null ? "" : tokenLogin;
                if (sessionToken.length() == 0) { loadSavedProfile(); }
                else {
                    java.util.Map<String, String> params = Collections.singletonMap("token_login", sessionToken);
                    ResponseHandler responseHandler = new ResponseHandler(this, sessionToken, 7);
                    ProfileCallback callback = new ProfileCallback(this, 0);
                    // The request runs on its own thread because Android forbids network calls on
                    // the main thread.
                    new Thread(new HttpRequestTask("user/profil.php", params, callback, responseHandler)).start();
                }
            } else { loadSavedProfile(); }
        } else { loadSavedProfile(); }

        ((TextView) findViewById(R.id.btnKembaliUbahProfil)).setOnClickListener(new UbahProfilClickListener(this, 0));
        ((TextView) findViewById(R.id.btnBatalUbahProfil)).setOnClickListener(new UbahProfilClickListener(this, 1));
        btnSimpan.setOnClickListener(new UbahProfilClickListener(this, 2));
    }
}

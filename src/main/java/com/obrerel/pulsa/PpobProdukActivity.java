/*
 * Shows the products of one PPOB service chosen by the caller. The title, icon and menu key come
 * from intent extras, each with a fallback. The activity shows the balance in its header and asks
 * the server for the product list. Both requests run through HttpRequestTask on a new thread, each
 * with two PpobProdukCallback instances that get this activity and a numeric code. fetchBalance
 * runs in onCreate and again on every resume, while the product request runs once in onCreate,
 * after the panel is cleared and a loading text is shown. The static helpers turn server error
 * text into short Indonesian messages before it reaches the screen.
 */
package com.obrerel.pulsa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;
import unnamed.CurrencyFormatter;
import unnamed.HttpRequestTask;
import unnamed.PpobProdukCallback;

public final class PpobProdukActivity extends AppCompatActivity {

    public TextView txtJudulPpobProduk;
    public TextView txtInfoPpobProduk;
    public LinearLayout panelProdukPpob;

    public final ArrayList produkList = new ArrayList<>();

    public String judulLayanan = "Produk PPOB";
    public String ikonLayanan = "🧾";
    /**
     * Key sent to the server as menu_ppob. When the caller gives no MENU_PPOB extra, onCreate sets
     * it to the title, so the title doubles as the menu key.
     */
    public String menuPpob = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_ppob_produk);

        // EdgeToEdge lets content draw under the system bars, so the root view is padded by the
        // bar insets to keep the header and buttons clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        txtJudulPpobProduk = findViewById(R.id.txtJudulPpobProduk);
        txtInfoPpobProduk = findViewById(R.id.txtInfoPpobProduk);
        panelProdukPpob = findViewById(R.id.panelProdukPpob);

        // Each extra that is absent comes back null and is replaced by the same default the field
        // starts with. That way a missing title still shows "Produk PPOB".
        judulLayanan = getIntent().getStringExtra("JUDUL_PPOB");
        if (judulLayanan == null) {
            judulLayanan = "Produk PPOB";
        }

        ikonLayanan = getIntent().getStringExtra("IKON_PPOB");
        if (ikonLayanan == null) {
            ikonLayanan = "🧾";
        }

        menuPpob = getIntent().getStringExtra("MENU_PPOB");
        if (menuPpob == null) {
            menuPpob = judulLayanan;
        }

        txtJudulPpobProduk.setText(judulLayanan);

        fetchBalance();

        findViewById(R.id.btnKembaliPpobProduk).setOnClickListener(view -> finish());
        findViewById(R.id.btnDepositDariPpobProduk).setVisibility(android.view.View.GONE);
        txtInfoPpobProduk.setText("Memuat produk " + judulLayanan + "...");
        // The panel is emptied before the request starts, so only the loading text is shown until
        // a callback fills the panel or replaces the text.
        panelProdukPpob.removeAllViews();

        ambilProdukPpob();
    }

    @Override
    public final void onResume() {
        super.onResume();
        fetchBalance();
    }

    // Asks the server for the balance when logged in there, otherwise shows the locally stored test balance.
    public final void fetchBalance() {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        boolean isLoggedInServer = prefs.getBoolean("login_server", false);
        String token = prefs.getString("token_login", "");

        // Both the login_server flag and a non-empty token_login are needed for a server call.
        // Missing either one shows the locally stored saldo_uji instead.
        if (!isLoggedInServer || token == null || token.isEmpty()) {
            showLocalBalance();
            return;
        }

        String tokenLogin = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
        if (tokenLogin == null || tokenLogin.isEmpty()) {
            showLocalBalance();
            return;
        }

        // The network call runs on a new plain thread, keeping it off the main thread; the token
        // is the only field sent.
        new Thread(new HttpRequestTask("user/saldo.php",
                Collections.singletonMap("token_login", tokenLogin),
                new PpobProdukCallback(this, 1),
                new PpobProdukCallback(this, 0))).start();
    }

    public final void showLocalBalance() {
        // saldo_uji defaults to 0 when it was never stored, so a fresh install shows a zero
        // balance with the "Rp " prefix.
        long saldo = getSharedPreferences("LOGIN", MODE_PRIVATE).getLong("saldo_uji", 0L);
        TextView txtSaldo = findViewById(R.id.txtSaldoPpobProduk);
        CurrencyFormatter.setPrefixedText("Rp ",
                CurrencyFormatter.format("id", "ID", saldo),
                txtSaldo);
    }

    private void ambilProdukPpob() {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        final String token = prefs.getString("token_login", "");

        final Map<String, String> payload;
        // With a token the map holds token_login then menu_ppob, and LinkedHashMap keeps that
        // order. Without a token only menu_ppob is sent, as an immutable single-entry map.
        if (token != null && !token.isEmpty()) {
            payload = new LinkedHashMap<>();
            payload.put("token_login", token);
            payload.put("menu_ppob", menuPpob);
        } else {
            payload = Collections.singletonMap("menu_ppob", menuPpob);
        }

        new Thread(new HttpRequestTask(
                "ppob/list_produk.php",
                payload,
                new PpobProdukCallback(this, 3),
                new PpobProdukCallback(this, 2)
        )).start();
    }

    /**
     * The checks run on a lowercased copy, in order, and the first match wins. For example, "Token
     * tidak ditemukan" matches "token" and gets the session message before the not-found check is
     * reached. "SQL token error" gets the generic message because the raw-output check comes
     * first.
     */
    public static String toProductErrorMessage(String message) {
        String text = message != null ? message : "";
        String clean = text.toLowerCase(Locale.ROOT);

        if (StringsKt.isBlank(clean)
                || clean.contains("{")
                || clean.contains("}")
                || clean.contains("<br")
                || clean.contains("<html")
                || clean.contains("sql")
                || clean.contains("exception")
                || clean.contains("fatal")
                || clean.contains("warning")
                || clean.contains("notice")
                || clean.contains("parse error")
                || clean.contains("stack trace")
                || clean.contains("/var/www")
                || clean.contains("localhost")
                || clean.contains("rawresponse")) {
            return "Produk PPOB belum bisa dimuat. Silakan coba lagi.";
        }

        if (clean.contains("session") || clean.contains("token")) {
            return "Session login tidak valid. Silakan login ulang.";
        }

        if (clean.contains("maintenance")) {
            return "Layanan sedang maintenance. Silakan coba beberapa saat lagi.";
        }

        if ((clean.contains("produk") && clean.contains("kosong"))
                || clean.contains("tidak ditemukan")
                || clean.contains("product not")) {
            return "Produk PPOB belum tersedia.";
        }

        // A message reaches this point only after none of the earlier patterns matched. Any
        // "gagal" text still becomes the generic retry message rather than being shown as it is.
        if (clean.contains("gagal")) return "Produk PPOB belum bisa dimuat. Silakan coba lagi.";

        // The original text, not the lowercased copy, is passed on, so a short plain server
        // message keeps its case when shown.
        return sanitizeError(text);
    }

    public final void showMessage(String message) {
        // The text goes through sanitizeError, and the product panel is cleared, so an error never
        // sits beside a stale list.
        txtInfoPpobProduk.setText(sanitizeError(message));
        panelProdukPpob.removeAllViews();
    }

    // Hides raw server output (markup, stack traces, paths) behind a generic message.
    public static String sanitizeError(String message) {
        // Null is treated as empty and so yields the blank-input message. The markup and keyword
        // checks ignore case, so "exception" and "EXCEPTION" both match. Any text longer than 160
        // characters is also replaced; otherwise the input comes back unchanged.
        String clean = message != null ? message : "";

        if (StringsKt.isBlank(clean)) return "Terjadi kesalahan. Silakan coba lagi.";

        if (clean.contains("{")
                || clean.contains("}")
                || StringsKt.contains(clean, "<br", true)
                || StringsKt.contains(clean, "<html", true)
                || StringsKt.contains(clean, "SQL", true)
                || StringsKt.contains(clean, "Exception", true)
                || StringsKt.contains(clean, "Fatal", true)
                || StringsKt.contains(clean, "Warning", true)
                || StringsKt.contains(clean, "Notice", true)
                || StringsKt.contains(clean, "Parse error", true)
                || StringsKt.contains(clean, "Stack trace", true)
                || StringsKt.contains(clean, "/var/www", true)
                || StringsKt.contains(clean, "localhost", true)
                || StringsKt.contains(clean, "rawResponse", true)
                || clean.length() > 160) {
            return "Server sedang gangguan. Silakan coba lagi.";
        }

        return clean;
    }

    public final int dpToPx(int dp) {
        // Multiplies by the screen density and truncates toward zero. For example, 8 dp at density
        // 2.75 gives 22.0, so 22 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}

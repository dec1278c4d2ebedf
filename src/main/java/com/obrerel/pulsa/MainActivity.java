/*
 * Shows the user's name and balance and sends each menu tap to its screen. onCreate finds the two
 * text views and sets every menu listener. onResume first fills the views from the LOGIN
 * preferences. Then, for a server login with a non-empty token, it asks user/profil.php on a
 * background thread: ResponseHandler kind 4 applies the reply, and a failed request redraws the
 * stored values. The views must be found in onCreate before onResume runs, because showStoredUser
 * writes to them.
 */
package com.obrerel.pulsa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;

import kotlin.Unit;

import unnamed.CurrencyFormatter;
import unnamed.HttpRequestTask;
import unnamed.ResponseHandler;

/**
 * Home screen: the user's name and balance (refreshed from the server when logged in there) and
 * the menu that opens every service screen.
 */
public final class MainActivity extends AppCompatActivity {

    public TextView userNameText;
    public TextView saldoText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        userNameText = findViewById(R.id.txtNamaUser);
        saldoText = findViewById(R.id.txtSaldo);

        // Plain menu rows go through open, so each screen starts with no extras.
        findViewById(R.id.menuPulsa).setOnClickListener(v -> open(PulsaActivity.class));
        findViewById(R.id.menuPaketData).setOnClickListener(v -> open(PaketDataActivity.class));
        findViewById(R.id.menuTeleponSms).setOnClickListener(v -> open(TeleponSmsActivity.class));
        findViewById(R.id.menuMasaAktif).setOnClickListener(v -> open(MasaAktifActivity.class));
        findViewById(R.id.menuEmoney).setOnClickListener(v -> open(EmoneyActivity.class));
        findViewById(R.id.menuTokenPln).setOnClickListener(v -> open(TokenPlnActivity.class));
        findViewById(R.id.menuTvInetku).setOnClickListener(v -> open(TvInetkuActivity.class));
        findViewById(R.id.menuVoucherGame).setOnClickListener(v -> open(VoucherGameActivity.class));
        // MENU_PPOB is the menu key the server lists the PPOB products by.
        findViewById(R.id.menuPln).setOnClickListener(v -> startActivity(new Intent(this, PpobProdukActivity.class)
                .putExtra("JUDUL_PPOB", "Tagihan PLN").putExtra("IKON_PPOB", "⚡").putExtra("MENU_PPOB", "PLN")));
        // The BPJS row opens the same PpobProdukActivity as the PLN row, with its own title, icon
        // and menu key as extras.
        findViewById(R.id.menuBpjs).setOnClickListener(v -> startActivity(new Intent(this, PpobProdukActivity.class)
                .putExtra("JUDUL_PPOB", "BPJS Kesehatan").putExtra("IKON_PPOB", "🏥").putExtra("MENU_PPOB", "BPJS")));
        findViewById(R.id.menuDeposit).setOnClickListener(v -> open(DepositActivity.class));
        findViewById(R.id.menuRiwayat).setOnClickListener(v -> open(RiwayatActivity.class));
        findViewById(R.id.menuProfil).setOnClickListener(v -> open(ProfilActivity.class));
        findViewById(R.id.menuPengaturan).setOnClickListener(v -> open(PengaturanActivity.class));
        findViewById(R.id.menuBantuan).setOnClickListener(v -> open(BantuanActivity.class));
    }

    /**
     * Starts the screen on top of this one with no flags, so Back returns to the home screen.
     */
    public final void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
    }

    // Refreshed on every return, so a balance changed by another screen shows at once.
    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String token = prefs.getString("token_login", "");
        // The stored values show at once, and stay when there is no server login or the request
        // fails.
        showStoredUser();
        // A null or empty token skips the request even when login_server is set, so the stored
        // values are all that shows.
        if (!prefs.getBoolean("login_server", false) || token == null || token.isEmpty()) {
            return;
        }
        new Thread(new HttpRequestTask("user/profil.php", Collections.singletonMap("token_login", token),
                error -> {
                    // The failure path reads LOGIN again rather than leaving the views as they
                    // are.
                    showStoredUser();
                    return Unit.INSTANCE;
                },
                new ResponseHandler(this, token, 4))).start();
    }

    // The same fallbacks as the server branch (ResponseHandler kind 4): name, then number, then a
    // fixed label.
    public final void showStoredUser() {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String nama = prefs.getString("nama_uji", "");
        String nomor = prefs.getString("nomor_uji", "");
        // Example: if nama is empty and nomor is 081200000000, the number shows; if both are
        // empty, Kilat Isi shows.
        userNameText.setText(nama != null && nama.length() > 0 ? nama
                : nomor != null && nomor.length() > 0 ? nomor : "Kilat Isi");
        // saldo_uji defaults to 0, so a missing balance shows as a zero amount after the Rp
        // prefix.
        CurrencyFormatter.setPrefixedText("Rp ",
                CurrencyFormatter.format("id", "ID", prefs.getLong("saldo_uji", 0L)), saldoText);
    }
}

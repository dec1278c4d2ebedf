package com.obrerel.pulsa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;

import unnamed.CurrencyFormatter;
import unnamed.HttpRequestTask;
import unnamed.TvInetkuCallback;

/**
 * TV Inetku packages from the server with the balance. TvInetkuCallback builds the package cards,
 * and each card's buy button asks in a dialog before DialogActionListener buys it.
 */
public final class TvInetkuActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS = 0;

    public TextView balanceText;
    public TextView infoText;
    public ViewGroup packagePanel;
    // Set while the package list is being fetched; TvInetkuCallback 2 and 3 clear it.
    public boolean packagesRequested = false;
    // Set while a purchase is in flight; DialogActionListener 0 sets it, TvInetkuCallback 4/5 clear it.
    public boolean pending = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_tv_inetku);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        balanceText = findViewById(R.id.txtSaldoTvInetku);
        infoText = findViewById(R.id.txtInfoTvInetku);
        packagePanel = findViewById(R.id.panelProdukTvInetku);

        findViewById(R.id.btnKembaliTvInetku).setOnClickListener(view -> finish());

        loadPackages();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after onCreate too, and picks up balance changes made on other screens.
        refreshBalance();
    }

    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    // Asks the server for the balance when logged in there, otherwise shows the stored one.
    public final void refreshBalance() {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String token = prefs.getString("token_login", "");
        if (!prefs.getBoolean("login_server", false) || token == null || token.isEmpty()) {
            showLocalBalance();
            return;
        }
        new Thread(new HttpRequestTask("user/saldo.php",
                Collections.singletonMap("token_login", token),
                new TvInetkuCallback(this, 1),
                new TvInetkuCallback(this, 0))).start();
    }

    public final void showLocalBalance() {
        long saldo = getSharedPreferences("LOGIN", MODE_PRIVATE).getLong("saldo_uji", 0L);
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), balanceText);
    }

    // One list request at a time; the cards stay until the reply replaces them.
    public final void loadPackages() {
        if (packagesRequested) return;
        packagesRequested = true;
        infoText.setText("Memuat paket TV Inetku...");
        new Thread(new HttpRequestTask("produk/list_by_kategori.php",
                Collections.singletonMap("kategori", "TV_INETKU"),
                new TvInetkuCallback(this, 3),
                new TvInetkuCallback(this, 2))).start();
    }
}

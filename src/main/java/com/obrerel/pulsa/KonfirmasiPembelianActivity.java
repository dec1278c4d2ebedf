/*
 * Builds the purchase confirmation from the extras the product screen put in the intent, keeps the
 * product code and the amount to pay, and wires the four buttons to KonfirmasiClickListener by
 * mode. The balance is reloaded on every resume. When the LOGIN store has login_server set and a
 * non-empty token_login, it comes from user/saldo.php; otherwise it is the stored balance. The
 * isPaying and testPaymentDone flags and both pay-button fields are public state the listeners and
 * callbacks work on.
 */
package com.obrerel.pulsa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;

import unnamed.CurrencyFormatter;
import unnamed.HttpRequestTask;
import unnamed.KonfirmasiClickListener;
import unnamed.PurchaseErrorCallback;
import unnamed.UserUtils;

/**
 * Shows the product chosen on a product screen and the balance, and pays it: through
 * transaksi/beli.php when logged in on the server, else from the stored test balance.
 */
public final class KonfirmasiPembelianActivity extends AppCompatActivity {
    /** Busy flag of the server payment. */
    public boolean isPaying = false;
    /** Set once the test-mode payment is done. */
    public boolean testPaymentDone = false;
    /** The pay button; its callers use both names. */
    public TextView btnBayarKonfirmasi;
    /**
     * Points at the same view as btnBayarKonfirmasi once onCreate has run.
     */
    public TextView btnBayar;
    /**
     * Empty when the intent has no KODE_PRODUK.
     */
    public String productCode = "";
    /**
     * Set once in onCreate, from HARGA_JUAL or else from the total text.
     */
    public long totalAmount = 0L;
    /**
     * Each of these holds the view showExtra filled, showing the extra's text or "-".
     */
    public TextView txtJenisProduk;
    public TextView txtNamaProduk;
    public TextView txtLabelTujuan;
    public TextView txtTujuan;
    public TextView txtHargaProduk;
    public TextView txtBiayaAdmin;
    public TextView txtTotalBayar;

    /** The receipt of a test-mode purchase. */
    public static void showMessage(KonfirmasiPembelianActivity activity, String receipt) {
        Toast.makeText(activity, receipt, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_konfirmasi_pembelian);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // The icon view is filled but not kept in a field.
        showExtra(R.id.txtIkonProduk, "IKON_PRODUK");
        txtJenisProduk = showExtra(R.id.txtJenisProduk, "JENIS_PRODUK");
        txtNamaProduk = showExtra(R.id.txtNamaProduk, "NAMA_PRODUK");
        txtLabelTujuan = showExtra(R.id.txtLabelTujuan, "LABEL_TUJUAN");
        txtTujuan = showExtra(R.id.txtTujuan, "TUJUAN");
        txtHargaProduk = showExtra(R.id.txtHargaProduk, "HARGA_PRODUK");
        txtBiayaAdmin = showExtra(R.id.txtBiayaAdmin, "BIAYA_ADMIN");
        txtTotalBayar = showExtra(R.id.txtTotalBayar, "TOTAL_BAYAR");
        Intent intent = getIntent();
        String code = intent.getStringExtra("KODE_PRODUK");
        productCode = code == null ? "" : code;
        // HARGA_JUAL comes from two screens only; the others give the total as "Rp 11.500".
        String digits = txtTotalBayar.getText().toString().replaceAll("[^0-9]", "");
        totalAmount = intent.getLongExtra("HARGA_JUAL", digits.isEmpty() ? 0L : Long.parseLong(digits));

        btnBayarKonfirmasi = findViewById(R.id.btnBayarKonfirmasi);
        // Both names must point at one view, since callers use either.
        btnBayar = btnBayarKonfirmasi;
        // The mode tells the one listener class which button was tapped.
        findViewById(R.id.btnKembaliKonfirmasi).setOnClickListener(new KonfirmasiClickListener(this, 0));
        findViewById(R.id.btnBatalKonfirmasi).setOnClickListener(new KonfirmasiClickListener(this, 1));
        findViewById(R.id.btnDepositDariKonfirmasi).setOnClickListener(new KonfirmasiClickListener(this, 2));
        btnBayarKonfirmasi.setOnClickListener(new KonfirmasiClickListener(this, 3));
    }

    /**
     * A missing extra shows "-". The view is returned so onCreate can keep it.
     */
    private TextView showExtra(int id, String key) {
        TextView view = findViewById(id);
        String value = getIntent().getStringExtra(key);
        view.setText(value == null ? "-" : value);
        return view;
    }

    /**
     * The balance may have changed on a deposit screen opened from here, so it is reloaded on each
     * return.
     */
    @Override
    public final void onResume() {
        super.onResume();
        fetchServerBalance();
    }

    /** From the server when logged in there, else the stored one. */
    public final void fetchServerBalance() {
        SharedPreferences login = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String token = login.getString("token_login", "");
        if (login.getBoolean("login_server", false) && token != null && token.length() > 0) {
            // The third argument handles a failed request and the fourth the response, as in the
            // other screens' HttpRequestTask calls.
            new Thread(new HttpRequestTask("user/saldo.php", Collections.singletonMap("token_login", token), new PurchaseErrorCallback(this, 1), new PurchaseErrorCallback(this, 0))).start();
            return;
        }
        showLocalBalance();
    }

    /**
     * Formats the stored balance in Indonesian style with an "Rp " prefix. The view is found by id
     * on each call, as no field holds it.
     */
    public final void showLocalBalance() {
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", UserUtils.getSaldo(this)), findViewById(R.id.txtSaldoKonfirmasi));
    }
}

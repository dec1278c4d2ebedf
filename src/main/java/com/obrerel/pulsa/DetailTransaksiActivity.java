/*
 * Shows the details of one transaction taken from intent extras, fills the views, and builds a
 * plain-text receipt from the same values. When the extras carry a usable reference, the screen
 * sends a detail request for it with the stored login token. The main-thread handler, the shared
 * pollRunnable and the isPolling flag control the repeat: scheduleRetry posts the runnable after a
 * delay, and onDestroy clears the flag and removes any pending post. The receipt can be sent to a
 * printer once the permission request with code 301 returns all grants.
 */
package com.obrerel.pulsa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Locale;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.ButtonClickListener;
import unnamed.DetailTransaksiCallback;
import unnamed.HttpRequestTask;
import unnamed.ImageLoadTask;
import unnamed.IndexedRunnable;

public final class DetailTransaksiActivity extends AppCompatActivity {

    public TextView statusIcon;
    public TextView statusText;
    public TextView statusMessage;
    public TextView referenceText;
    public TextView dateText;
    public TextView productTypeText;
    public TextView productNameText;
    public TextView destinationLabel;
    public TextView destinationText;
    public View productInfoPanel;
    public TextView productInfoLabel;
    public TextView productInfoText;
    public TextView priceText;
    public TextView adminFeeText;
    public TextView totalText;
    
    /**
     * Last info value passed to updateStatusViews, kept even when the info panel is hidden.
     */
    public String productInfo = "";
    /**
     * Receipt built once in onCreate from the extras; printReceipt sends this stored text.
     */
    public String receiptText = "";
    
    public String referenceId = "";
    /**
     * Replaced in onCreate by the upper-cased STATUS extra, e.g. "Berhasil" becomes "BERHASIL".
     */
    public String status = "DIPROSES";

    /**
     * Bound to the main looper, so the poll runnable runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks in scheduleRetry and onDestroy can find and drop the
     * pending post.
     */
    public final IndexedRunnable pollRunnable = new IndexedRunnable(4, this);
    /**
     * Gate checked by fetchDetail and scheduleRetry; only onCreate sets it, and onDestroy clears
     * it.
     */
    public boolean isPolling = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_detail_transaksi);

        View root = findViewById(R.id.main);
        // Edge-to-edge lets content draw behind the system bars, so the root is padded by their
        // insets; the insets are returned unconsumed so child views still receive them.
        OnApplyWindowInsetsListener insetsListener = (v, insets) -> { Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()); v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom); return insets; };
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);

        statusIcon = (TextView) findViewById(R.id.ikonStatusTransaksi);
        statusText = (TextView) findViewById(R.id.txtStatusTransaksi);
        statusMessage = (TextView) findViewById(R.id.txtPesanStatusTransaksi);
        referenceText = (TextView) findViewById(R.id.txtReferensiDetail);
        dateText = (TextView) findViewById(R.id.txtTanggalDetail);
        productTypeText = (TextView) findViewById(R.id.txtJenisProdukDetail);
        productNameText = (TextView) findViewById(R.id.txtNamaProdukDetail);
        destinationLabel = (TextView) findViewById(R.id.txtLabelTujuanDetail);
        destinationText = (TextView) findViewById(R.id.txtTujuanDetail);
        productInfoPanel = (View) findViewById(R.id.panelInfoProdukBerhasil);
        productInfoLabel = (TextView) findViewById(R.id.txtLabelInfoProdukDetail);
        productInfoText = (TextView) findViewById(R.id.txtInfoProdukDetail);
        priceText = (TextView) findViewById(R.id.txtHargaProdukDetail);
        adminFeeText = (TextView) findViewById(R.id.txtBiayaAdminDetail);
        totalText = (TextView) findViewById(R.id.txtTotalBayarDetail);

        // Each missing extra gets a default, so the later setText, length and toUpperCase calls
        // never see null.
        String statusExtra = getIntent().getStringExtra("STATUS");
        // The default "Diproses" falls into the processing branch of both status switches.
        if (statusExtra == null) statusExtra = "Diproses";
        
        String refExtra = getIntent().getStringExtra("REFERENSI");
        if (refExtra == null) refExtra = "-";
        
        String tanggalExtra = getIntent().getStringExtra("TANGGAL");
        if (tanggalExtra == null) tanggalExtra = "-";
        
        String jenisProdukExtra = getIntent().getStringExtra("JENIS_PRODUK");
        if (jenisProdukExtra == null) jenisProdukExtra = "-";
        
        String namaProdukExtra = getIntent().getStringExtra("NAMA_PRODUK");
        if (namaProdukExtra == null) namaProdukExtra = "-";
        
        String labelTujuanExtra = getIntent().getStringExtra("LABEL_TUJUAN");
        if (labelTujuanExtra == null) labelTujuanExtra = "Nomor Tujuan";
        
        String tujuanExtra = getIntent().getStringExtra("TUJUAN");
        if (tujuanExtra == null) tujuanExtra = "-";
        
        String labelInfoProdukExtra = getIntent().getStringExtra("LABEL_INFO_PRODUK");
        if (labelInfoProdukExtra == null) labelInfoProdukExtra = "Serial Number / Token";
        
        String infoProdukExtra = getIntent().getStringExtra("INFO_PRODUK");
        // An empty default keeps the product info panel hidden and makes the receipt show "-" for
        // it.
        if (infoProdukExtra == null) infoProdukExtra = "";
        
        String hargaProdukExtra = getIntent().getStringExtra("HARGA_PRODUK");
        if (hargaProdukExtra == null) hargaProdukExtra = "Rp 0";
        
        String biayaAdminExtra = getIntent().getStringExtra("BIAYA_ADMIN");
        if (biayaAdminExtra == null) biayaAdminExtra = "Rp 0";
        
        String totalBayarExtra = getIntent().getStringExtra("TOTAL_BAYAR");
        if (totalBayarExtra == null) totalBayarExtra = "Rp 0";

        referenceId = refExtra;
        // Locale.ROOT keeps the upper-casing independent of the device language.
        status = statusExtra.toUpperCase(Locale.ROOT);

        referenceText.setText(refExtra);
        dateText.setText(tanggalExtra);
        productTypeText.setText(jenisProdukExtra);
        productNameText.setText(namaProdukExtra);
        destinationLabel.setText(labelTujuanExtra);
        destinationText.setText(tujuanExtra);
        priceText.setText(hargaProdukExtra);
        adminFeeText.setText(biayaAdminExtra);
        totalText.setText(totalBayarExtra);
        
        // With an empty fallback, "GAGAL" yields "Transaksi gagal" and not the refund wording, and
        // since that message is non-empty it overrides the default text in updateStatusViews.
        updateStatusViews(statusExtra, getStatusMessage(statusExtra, ""), labelInfoProdukExtra, infoProdukExtra);
        buildReceiptText(
            statusExtra,
            refExtra,
            tanggalExtra,
            jenisProdukExtra,
            namaProdukExtra,
            tujuanExtra,
            hargaProdukExtra,
            biayaAdminExtra,
            totalBayarExtra,
            labelInfoProdukExtra,
            infoProdukExtra
        );

        ((TextView) findViewById(R.id.btnKembaliDetailTransaksi)).setOnClickListener(new ButtonClickListener(this, 0));
        ((TextView) findViewById(R.id.btnSelesaiDetailTransaksi)).setOnClickListener(new ButtonClickListener(this, 1));
        ((TextView) findViewById(R.id.btnSalinInfoProduk)).setOnClickListener(new ButtonClickListener(this, 2));
        ((TextView) findViewById(R.id.btnSalinStruk)).setOnClickListener(new ButtonClickListener(this, 3));

        // A missing REFERENSI extra becomes "-", so only a real reference starts the request;
        // isPolling must be set first because fetchDetail returns at once without it.
        if (referenceId.length() > 0 && !Intrinsics.areEqual(referenceId, "-")) {
            isPolling = true;
            fetchDetail();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops any later fetchDetail or scheduleRetry, and removing the
        // callback drops a poll still waiting in the handler.
        isPolling = false;
        handler.removeCallbacks(pollRunnable);
    }

    public final void fetchDetail() {
        // Does nothing before polling starts or after the activity is destroyed.
        if (!isPolling) return;
        
        SharedPreferences pref = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String token = pref.getString("token_login", "");
        // Guards against a null return so the length check below cannot throw.
        if (token == null) token = "";

        // With no saved token no request is sent; the fetch is retried in three seconds.
        if (token.length() == 0) {
            scheduleRetry();
            return;
        }

        // Request body for the detail endpoint: the login token and the transaction reference.
        Map params = MapsKt.mapOf(
                new Pair("token_login", token),
                new Pair("ref_id", referenceId)
        );

        // Two callbacks differing only by index are handed to the request task.
        DetailTransaksiCallback successCallback = new DetailTransaksiCallback(this, 0);
        DetailTransaksiCallback errorCallback = new DetailTransaksiCallback(this, 1);

        // The request runs on a new background thread, so each fetch starts its own thread.
        new Thread(new HttpRequestTask("transaksi/detail.php", params, errorCallback, successCallback)).start();
    }

    public final void scheduleRetry() {
        if (!isPolling) return;
        // Removing first keeps at most one poll queued, so repeated calls do not stack duplicate
        // posts.
        handler.removeCallbacks(pollRunnable);
        handler.postDelayed(pollRunnable, 3000);
    }

    public final void updateStatusViews(String rawStatus, String displayMessage, String infoLabel, String infoValue) {
        // Upper-casing makes "berhasil", "Berhasil" and "BERHASIL" select the same branch.
        String statusKey = rawStatus.toUpperCase(Locale.ROOT);

        switch (statusKey) {
            case "BERHASIL":
                statusIcon.setText("✓");
                statusText.setText("Berhasil");
                // An empty message falls back to the fixed success text.
                statusMessage.setText(displayMessage.length() > 0 ? displayMessage : "Transaksi berhasil");
                break;
            case "GAGAL":
            // A refund is shown exactly like a failure.
            case "REFUND":
                statusIcon.setText("!");
                statusText.setText("Gagal");
                statusMessage.setText(displayMessage.length() > 0 ? displayMessage : "Transaksi gagal. Saldo dikembalikan.");
                break;
            // Any other key, including "DIPROSES" or an unknown value, shows the processing state
            // and ignores displayMessage.
            default:
                statusIcon.setText("…");
                statusText.setText("Diproses");
                statusMessage.setText("Transaksi sedang diproses");
                break;
        }

        productInfo = infoValue;

        // The info panel appears only for a successful status with a non-empty value; otherwise it
        // is removed from layout with GONE.
        if (statusKey.equals("BERHASIL") && infoValue.length() > 0) {
            productInfoPanel.setVisibility(View.VISIBLE);
            productInfoLabel.setText(infoLabel);
            productInfoText.setText(infoValue);
        } else {
            productInfoPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the values into labelled lines with blank lines between sections, always ending with
     * the info label and its value.
     */
    public final void buildReceiptText(String statusExtra, String refExtra, String tanggalExtra, String jenisProdukExtra, String namaProdukExtra, String tujuanExtra, String hargaProdukExtra, String biayaAdminExtra, String totalBayarExtra, String labelInfoProdukExtra, String infoProdukExtra) {
        String receipt = "\n" +
                "Status : " + statusExtra + "\n" +
                "Ref    : " + refExtra + "\n" +
                "Tanggal: " + tanggalExtra + "\n\n" +
                "Jenis  : " + jenisProdukExtra + "\n" +
                "Produk : " + namaProdukExtra + "\n" +
                "Tujuan : " + tujuanExtra + "\n\n" +
                "Harga  : " + hargaProdukExtra + "\n" +
                "Admin  : " + biayaAdminExtra + "\n" +
                "Total  : " + totalBayarExtra + "\n\n" +
                labelInfoProdukExtra + ":\n" +
                (infoProdukExtra.length() == 0 ? "-" : infoProdukExtra) +
                "\n";
        // Kotlin's trimIndent drops the blank first and last lines and finds no common indent, so
        // the net effect is removing the leading and trailing newline.
        receiptText = StringsKt.trimIndent(receipt);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only results for request code 301 are handled here.
        if (requestCode == 301) {
            // An empty result array, as when the request is cancelled, counts as denied.
            boolean granted = grantResults.length != 0;
            if (granted) {
                boolean allGranted = true;
                for (int result : grantResults) {
                    // 0 is PackageManager.PERMISSION_GRANTED; any other value in the array denies
                    // the whole request.
                    if (result != 0) {
                        allGranted = false;
                        break;
                    }
                }
                granted = allGranted;
            }

            if (granted) {
                printReceipt();
            } else {
                Toast.makeText(DetailTransaksiActivity.this, "Izin Bluetooth diperlukan untuk print struk", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void printReceipt() {
        Toast.makeText(this, "Mengirim struk ke printer...", Toast.LENGTH_SHORT).show();
        // The receipt text is sent from a background thread; the toast above appears at once,
        // before the send ends.
        new Thread(new ImageLoadTask(new DetailTransaksiCallback(this, 2), receiptText, 10)).start();
    }

    /**
     * Static and side-effect free; the fallback matters only for "GAGAL" and "REFUND", where a
     * case-insensitive match such as "saldo dikembalikan ke akun" selects the refund wording.
     */
    public static String getStatusMessage(String status, String fallback) {
        String normalized = status.toUpperCase(Locale.ROOT);
        switch (normalized) {
            case "BERHASIL":
                return "Transaksi berhasil";
            case "REFUND":
            case "GAGAL":
                if (StringsKt.contains(fallback, "Saldo dikembalikan", true)) return "Transaksi gagal. Saldo dikembalikan.";
                return "Transaksi gagal";
            default:
                return "Transaksi sedang diproses";
        }
    }
}

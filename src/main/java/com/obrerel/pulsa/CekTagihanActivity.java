/*
 * Shows a screen for checking a PPOB bill. onCreate reads the bill type, icon, product codes and
 * admin fee from the launching intent, then resets the bill state and loads the balance. A final
 * JSON result goes to prosesCekTagihanResponse, which fills the amount fields and shows the pay
 * button only when a positive total is found. A pending result goes to prosesCekTagihanPending,
 * which stores the reference and posts cekTagihanRunnable on the main-thread handler after 3
 * seconds while the polling flag is set. Amounts come from named JSON fields first and then from a
 * key=value&key=value raw response, via cariNominal and parseAngka, and server text passes through
 * filters before the user sees it.
 */
package com.obrerel.pulsa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.CekTagihanCallback;
import unnamed.CekTagihanClickListener;
import unnamed.CurrencyFormatter;
import unnamed.HttpRequestTask;
import unnamed.IndexedRunnable;

public final class CekTagihanActivity extends AppCompatActivity {

    public EditText inputIdPelanggan;

    public TextView txtJudulCekTagihan;

    public TextView txtJenisTagihan;

    public TextView ikonJenisTagihan;

    public TextView btnCekTagihan;

    public TextView btnBayarTagihan;



    /**
     * Overwritten in onCreate from the JENIS_TAGIHAN extra; it heads both the title and every
     * result text built later.
     */
    public String jenisTagihan = "Tagihan PPOB";

    public String ikonTagihan = "🧾";

    public String menuPpob = "";

    public String kodeProdukPpob = "";

    /**
     * Set from the KODE_BAYAR_PPOB extra and kept as "" when that extra is absent, so later code
     * never sees null.
     */
    public String kodeBayarTagihanDariIntent = "";

    /**
     * When positive, this intent fee replaces any fee found by cariNominal, but only if the
     * response's own biayaAdmin field is zero or missing.
     */
    public long biayaAdminTagihanDariIntent = 0L;

    /**
     * Cleared when a pending result has no reference, together with the check button text going
     * back to "Cek Tagihan".
     */
    public boolean tagihanSudahDicek = false;

    public boolean sedangMemproses = false;

    /**
     * True only while totalBayarTagihanAngka is positive after a parse; it decides whether the pay
     * button is shown.
     */
    public boolean bolehBayarTagihan = false;

    /**
     * Reference of the running check; a pending result without one stops before polling starts.
     */
    public String refIdCekTagihan = "";

    public String idPelangganCekTagihan = "";

    public String rawResponseCekTagihan = "";

    /**
     * Amounts are whole numbers as parseAngka yields them, e.g. "Rp 150.000" is stored as 150000.
     */
    public long jumlahTagihanAngka = 0L;

    public long biayaAdminAngka = 0L;

    public long totalBayarTagihanAngka = 0L;


    /**
     * Gate for startCekTagihanPolling: set true only in prosesCekTagihanPending and false in
     * stopCekTagihanPolling, so nothing is posted once polling has stopped.
     */
    public boolean cekTagihanPolling = false;

    /**
     * Reset to 0 each time a new pending check starts polling.
     */
    public int cekTagihanPollingCount = 0;

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread and may touch views.
     */
    public final Handler cekTagihanHandler = new Handler(Looper.getMainLooper());

    /**
     * Built with index 3 and this activity; the same instance is always posted and removed, which
     * lets removeCallbacks cancel any earlier post.
     */
    public final IndexedRunnable cekTagihanRunnable = new IndexedRunnable(3, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cek_tagihan);

        // Pads the root view by the system bar insets, since edge-to-edge drawing lets content run
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        inputIdPelanggan = findViewById(R.id.inputIdPelangganTagihan);
        txtJudulCekTagihan = findViewById(R.id.txtJudulCekTagihan);
        txtJenisTagihan = findViewById(R.id.txtJenisTagihan);
        ikonJenisTagihan = findViewById(R.id.ikonJenisTagihan);
        btnCekTagihan = findViewById(R.id.btnCekTagihan);
        btnBayarTagihan = findViewById(R.id.btnBayarTagihan);

        // Each string extra falls back to a default when missing, so these fields are never null
        // after onCreate.
        jenisTagihan = getIntent().getStringExtra("JENIS_TAGIHAN");
        if (jenisTagihan == null) jenisTagihan = "Tagihan PPOB";

        ikonTagihan = getIntent().getStringExtra("IKON_TAGIHAN");
        if (ikonTagihan == null) ikonTagihan = "🧾";

        menuPpob = getIntent().getStringExtra("MENU_PPOB");
        if (menuPpob == null) menuPpob = "";

        kodeProdukPpob = getIntent().getStringExtra("KODE_PRODUK_PPOB");
        if (kodeProdukPpob == null) kodeProdukPpob = "";

        kodeBayarTagihanDariIntent = getIntent().getStringExtra("KODE_BAYAR_PPOB");
        if (kodeBayarTagihanDariIntent == null) kodeBayarTagihanDariIntent = "";

        biayaAdminTagihanDariIntent = getIntent().getLongExtra("BIAYA_ADMIN_PPOB", 0L);

        txtJudulCekTagihan.setText(jenisTagihan);
        txtJenisTagihan.setText(jenisTagihan);
        ikonJenisTagihan.setText(ikonTagihan);

        // Hides the pay button and clears the amounts before any check has run.
        resetCekTagihan();
        // The balance loads here and again in onResume, so a first launch requests it twice.
        ambilSaldoCekTagihan();

        TextView btnKembali = findViewById(R.id.btnKembaliCekTagihan);
        // Each listener gets this activity plus an index, 0 to 2, which is the only thing that
        // tells the buttons apart.
        btnKembali.setOnClickListener(new CekTagihanClickListener(this, 0));

        View btnDeposit = findViewById(R.id.btnDepositDariCekTagihan);
        // The deposit button is hidden only if the layout contains it.
        if (btnDeposit != null) {
            btnDeposit.setVisibility(View.GONE);
        }

        btnCekTagihan.setOnClickListener(new CekTagihanClickListener(this, 1));

        btnBayarTagihan.setOnClickListener(new CekTagihanClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes any queued runnable so nothing fires on the handler after the activity is gone.
        stopCekTagihanPolling();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the balance whenever the screen returns to the foreground.
        ambilSaldoCekTagihan();
    }

    /**
     * Called at start and when a response has no readable total; it leaves tagihanSudahDicek and
     * the polling state untouched.
     */
    public final void resetCekTagihan() {
        bolehBayarTagihan = false;
        refIdCekTagihan = "";
        idPelangganCekTagihan = "";
        rawResponseCekTagihan = "";

        jumlahTagihanAngka = 0L;
        biayaAdminAngka = 0L;
        totalBayarTagihanAngka = 0L;

        btnBayarTagihan.setVisibility(View.GONE);
        btnBayarTagihan.setText("Bayar Tagihan");
    }

    public final void prosesCekTagihanResponse(JSONObject data, String idPelangganFallback) {
        // With null data the old reference, the ID fallback and the old raw response are kept;
        // optString returns the given fallback when the key is missing.
        String refId = data != null ? data.optString("refId", refIdCekTagihan) : null;
        refIdCekTagihan = refId != null ? refId : refIdCekTagihan;

        String responseIdPelanggan = data != null ? data.optString("idPelanggan", idPelangganFallback) : null;
        idPelangganCekTagihan = responseIdPelanggan != null ? responseIdPelanggan : idPelangganFallback;

        String rawResponse = data != null ? data.optString("rawResponse", rawResponseCekTagihan) : null;
        rawResponseCekTagihan = rawResponse != null ? rawResponse : rawResponseCekTagihan;

        // Direct numeric fields come first; a value that is zero or missing triggers the alias
        // search below.
        jumlahTagihanAngka = data != null ? data.optLong("jumlahTagihan", 0L) : 0L;
        biayaAdminAngka = data != null ? data.optLong("biayaAdmin", 0L) : 0L;
        totalBayarTagihanAngka = data != null ? data.optLong("totalBayar", 0L) : 0L;

        if (jumlahTagihanAngka <= 0L) {
            jumlahTagihanAngka = cariNominal(data, rawResponseCekTagihan,
                    CollectionsKt.listOf(new String[]{"tagihan", "jumlah_tagihan", "jumlahTagihan", "nominal_tagihan",
                            "nominalTagihan", "bill", "bill_amount", "amount", "price", "harga", "nominal"}));
        }

        // Example: with no biayaAdmin field and rawResponse "admin=2500", cariNominal gives 2500;
        // an intent fee of 3000 would replace it, and with neither the fee is 0.
        if (biayaAdminAngka <= 0L) {
            long biayaAdmin = cariNominal(data, rawResponseCekTagihan,
                    CollectionsKt.listOf(new String[]{"admin", "biaya_admin", "biayaAdmin", "admin_obrerel", "adminObrerel"}));
            if (biayaAdminTagihanDariIntent > 0L) {
                biayaAdmin = biayaAdminTagihanDariIntent;
            } else if (biayaAdmin <= 0L) {
                biayaAdmin = 0L;
            }
            biayaAdminAngka = biayaAdmin;
        }

        if (totalBayarTagihanAngka <= 0L) {
            totalBayarTagihanAngka = cariNominal(data, rawResponseCekTagihan,
                    CollectionsKt.listOf(new String[]{"total", "total_bayar", "totalBayar", "total_payment", "totalPayment"}));
        }

        // The total is derived only when none was found but a bill amount was: a 150000 bill plus
        // a 2500 fee gives 152500.
        if (totalBayarTagihanAngka <= 0L && jumlahTagihanAngka > 0L) {
            totalBayarTagihanAngka = jumlahTagihanAngka + biayaAdminAngka;
        }

        bolehBayarTagihan = totalBayarTagihanAngka > 0L;

        String namaPelanggan = "";
        if (data != null) {
            String nama = data.optString("namaPelanggan", "");
            if (nama != null) {
                namaPelanggan = nama;
            }
        }

        StringBuilder hasil = new StringBuilder();
        hasil.append(jenisTagihan);

        hasil.append("\n\nID Pelanggan: ").append(idPelangganCekTagihan);

        // The literal text "null" is skipped as well, since Android's org.json optString can
        // return it for a JSON null value.
        if (!namaPelanggan.isEmpty() && !namaPelanggan.equals("null")) {
            hasil.append("\nNama: ").append(namaPelanggan);
        }

        if (jumlahTagihanAngka > 0L) {
            hasil.append("\nTagihan: ").append("Rp " + CurrencyFormatter.format("id", "ID", jumlahTagihanAngka));
        }



        if (totalBayarTagihanAngka > 0L) {
            hasil.append("\nTotal Bayar: ").append("Rp " + CurrencyFormatter.format("id", "ID", totalBayarTagihanAngka));
        }

        txtJenisTagihan.setText(hasil.toString());

        // Payable result: the button is shown and the method returns before any reset.
        if (bolehBayarTagihan) {
            btnBayarTagihan.setVisibility(View.VISIBLE);
            btnBayarTagihan.setText("Bayar Tagihan");
            tampilkanPesanAman("Tagihan berhasil dicek", Toast.LENGTH_SHORT);
            return;
        }

        // No positive total: all amounts and the reference are cleared and the pay button is
        // hidden again.
        resetCekTagihan();
        tampilkanPesanAman("Tagihan dicek, tetapi nominal belum terbaca", Toast.LENGTH_LONG);
    }

    public final void ambilSaldoCekTagihan() {
        SharedPreferences sharedPreferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
        boolean loginServer = sharedPreferences.getBoolean("login_server", false);
        String token = sharedPreferences.getString("token_login", "");

        // A server request needs both the login_server flag and a non-empty token; otherwise the
        // stored saldo_uji value is shown.
        if (loginServer && token != null && token.length() > 0) {
            if (token.length() == 0) {
                tampilkanSaldoCekTagihan();
                return;
            }

            Map<String, String> data = Collections.singletonMap("token_login", token);

            // The callbacks carry this activity and indices 3 and 4; HttpRequestTask receives the
            // error callback before the success one.
            CekTagihanCallback saldoSuccess = new CekTagihanCallback(this, 3);
            CekTagihanCallback saldoError = new CekTagihanCallback(this, 4);

            // The request runs on a separate thread, not on the main thread.
            new Thread(new HttpRequestTask("user/saldo.php", data, saldoError, saldoSuccess)).start();
        } else {
            tampilkanSaldoCekTagihan();
        }
    }

    public final void tampilkanSaldoCekTagihan() {
        // A missing key reads as 0 and is shown as "Rp " plus the value formatted with the "id"
        // and "ID" arguments.
        long saldo = getSharedPreferences("LOGIN", MODE_PRIVATE).getLong("saldo_uji", 0L);
        TextView txtSaldoCekTagihan = findViewById(R.id.txtSaldoCekTagihan);
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), txtSaldoCekTagihan);
    }

    public final void startCekTagihanPolling() {
        // Does nothing unless polling was switched on, so a late call after a stop cannot post.
        if (!cekTagihanPolling) return;

        // Removing first keeps at most one pending post of the runnable; the next run comes 3000
        // ms later.
        cekTagihanHandler.removeCallbacks(cekTagihanRunnable);
        cekTagihanHandler.postDelayed(cekTagihanRunnable, 3000);
    }

    public final void stopCekTagihanPolling() {
        // Clearing the flag also blocks any later startCekTagihanPolling call.
        cekTagihanPolling = false;
        cekTagihanHandler.removeCallbacks(cekTagihanRunnable);
    }

    public final void prosesCekTagihanPending(JSONObject data, String idPelangganFallback) {
        String refId = data != null ? data.optString("refId", refIdCekTagihan) : null;
        refIdCekTagihan = refId != null ? refId : refIdCekTagihan;

        if (data != null) {
            String responseIdPelanggan = data.optString("idPelanggan", idPelangganFallback);
            if (responseIdPelanggan != null) {
                idPelangganFallback = responseIdPelanggan;
            }
        }
        idPelangganCekTagihan = idPelangganFallback;

        // Unlike prosesCekTagihanResponse, a missing rawResponse here clears the stored value to
        // "" instead of keeping the old one.
        String rawResponse = "";
        if (data != null) {
            String raw = data.optString("rawResponse", "");
            if (raw != null) {
                rawResponse = raw;
            }
        }
        rawResponseCekTagihan = rawResponse;

        // Without a reference there is nothing to poll for, so the check is marked not done and no
        // polling starts.
        if (refIdCekTagihan.length() == 0) {
            tagihanSudahDicek = false;
            btnCekTagihan.setText("Cek Tagihan");
            tampilkanPesanAman("Ref cek tagihan tidak ditemukan", Toast.LENGTH_LONG);
            return;
        }

        // Hides the pay button so an older result can't be paid while the new check waits.
        bolehBayarTagihan = false;
        btnBayarTagihan.setVisibility(View.GONE);
        btnCekTagihan.setText("Menunggu...");
        tampilkanStatusMengecek();

        // The flag must be set before startCekTagihanPolling, which returns at once when it is
        // false.
        cekTagihanPolling = true;
        cekTagihanPollingCount = 0;
        startCekTagihanPolling();
    }

    public final void tampilkanStatusMengecek() {
        String idPelanggan = idPelangganCekTagihan;
        // Falls back to the typed input while no ID has come back in a response.
        if (idPelanggan.length() == 0) {
            idPelanggan = inputIdPelanggan.getText().toString();
        }

        txtJenisTagihan.setText(
                jenisTagihan
                        + "\n\nID Pelanggan: " + idPelanggan
                        + "\n\nSedang mengecek tagihan..."
        );
    }

    /**
     * Every non-digit is removed, so "Rp 150.000" gives 150000, "-5" gives 5 and "12,50" gives
     * 1250. When toLongOrNull yields null, e.g. nothing left, the result is 0. teks must not be
     * null.
     */
    public static long parseAngka(String teks) {
        Pattern pattern = Pattern.compile("[^0-9]");
        String angka = pattern.matcher(teks).replaceAll("");
        // A digit string too long for a long, e.g. 20 digits, makes toLongOrNull return null, so
        // the result is 0.
        Long nilai = StringsKt.toLongOrNull(angka);
        if (nilai != null) {
            return nilai;
        }
        return 0L;
    }

    // Cari nominal dari field JSON, lalu dari rawResponse berformat key=value&key=value.
    public static long cariNominal(JSONObject data, String rawResponse, List<String> daftarKunci) {
        // Aliases are lower-cased once so JSON keys and raw keys match without regard to case,
        // e.g. "totalBayar" matches "TOTALBAYAR".
        ArrayList<String> kunciKecil = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(daftarKunci, 10));
        for (String kunci : daftarKunci) {
            kunciKecil.add(kunci.toLowerCase(Locale.ROOT));
        }

        if (data != null) {
            // JSON keys are tried in the object's own iteration order, not the alias order; the
            // first matching key whose value parses above 0 wins, and a match that parses to 0 is
            // skipped.
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (kunciKecil.contains(key.toLowerCase(Locale.ROOT))) {
                    long nilai = parseAngka(data.optString(key, ""));
                    if (nilai > 0L) {
                        return nilai;
                    }
                }
            }
        }

        // A blank raw response ends the search with 0.
        if (StringsKt.isBlank(rawResponse)) {
            return 0L;
        }

        // Example: "amount=150.000&admin=2500" splits into two pairs; with "amount" among the
        // aliases, the first pair yields 150000.
        for (String pasangan : StringsKt.split(rawResponse, new String[]{"&"}, false, 0)) {
            // Limit 2 splits only at the first "=", so a value that itself holds "=" stays whole;
            // a pair with no "=" is skipped.
            List<String> bagian = StringsKt.split(pasangan, new String[]{"="}, false, 2);
            if (bagian.size() < 2) {
                continue;
            }

            String key;
            try {
                // URL-decoding turns "+" into a space and "%xx" escapes into characters; a
                // malformed escape throws, and the undecoded text is used instead.
                key = URLDecoder.decode(bagian.get(0), "UTF-8").toLowerCase(Locale.ROOT);
            } catch (Exception e) {
                key = bagian.get(0).toLowerCase(Locale.ROOT);
            }

            String value;
            try {
                value = URLDecoder.decode(bagian.get(1), "UTF-8");
            } catch (Exception e) {
                value = bagian.get(1);
            }

            if (!kunciKecil.contains(key)) {
                continue;
            }

            long nilai = parseAngka(value);
            if (nilai > 0L) {
                return nilai;
            }
        }

        return 0L;
    }

    // Ubah pesan server menjadi pesan yang ramah untuk pengguna.
    public static String pesanTagihanAman(String pesanMentah) {
        // The checks below run on a lower-cased copy, so they ignore case; pesanMentah must not be
        // null.
        String pesan = pesanMentah.toLowerCase(Locale.ROOT);

        // Any technical marker, such as braces, HTML, SQL or server paths, skips the friendly
        // mappings and yields the generic message at the end.
        if (!StringsKt.contains(pesan, "{", false)
                && !StringsKt.contains(pesan, "}", false)
                && !StringsKt.contains(pesan, "<br", false)
                && !StringsKt.contains(pesan, "<html", false)
                && !StringsKt.contains(pesan, "sql", false)
                && !StringsKt.contains(pesan, "exception", false)
                && !StringsKt.contains(pesan, "fatal", false)
                && !StringsKt.contains(pesan, "warning", false)
                && !StringsKt.contains(pesan, "notice", false)
                && !StringsKt.contains(pesan, "parse error", false)
                && !StringsKt.contains(pesan, "stack trace", false)
                && !StringsKt.contains(pesan, "/var/www", false)
                && !StringsKt.contains(pesan, "localhost", false)
                && !StringsKt.contains(pesan, "rawresponse", false)) {
            // The checks run in this order and the first hit wins, so a text holding both "tidak
            // ada" and "gagal" maps to the not-found message.
            if (StringsKt.contains(pesan, "tidak ada", false)) {
                return "Tagihan tidak ditemukan. Periksa kembali nomor pelanggan atau pilih layanan yang sesuai.";
            }
            if (StringsKt.contains(pesan, "gagal", false)) {
                return "Cek tagihan belum berhasil. Silakan coba lagi.";
            }
            if (StringsKt.contains(pesan, "stok 0", false)) {
                return "Layanan tagihan belum tersedia. Silakan coba beberapa saat lagi.";
            }
            if (StringsKt.contains(pesan, "product not", false)) {
                return "Layanan tagihan belum tersedia. Silakan pilih layanan lain.";
            }
            if (StringsKt.contains(pesan, "diproses", false) || StringsKt.contains(pesan, "pending", false)) {
                return "Cek tagihan sedang diproses.";
            }
        }

        // Also returned when no keyword matches.
        return "Tagihan belum bisa dicek. Silakan coba lagi.";
    }

    // Pesan teknis dari server diganti pesan umum sebelum ditampilkan.
    public final void tampilkanPesanAman(String pesan, int durasi) {
        // Blank text, technical markers or text over 160 characters are replaced, so a
        // 200-character message becomes the server-error text.
        if (StringsKt.isBlank(pesan)) {
            pesan = "Terjadi kesalahan. Silakan coba lagi.";
        } else if (StringsKt.contains(pesan, "{", false)
                || StringsKt.contains(pesan, "}", false)
                || StringsKt.contains(pesan, "<br", true)
                || StringsKt.contains(pesan, "<html", true)
                || StringsKt.contains(pesan, "SQL", true)
                || StringsKt.contains(pesan, "Exception", true)
                || StringsKt.contains(pesan, "Fatal", true)
                || StringsKt.contains(pesan, "Warning", true)
                || StringsKt.contains(pesan, "Notice", true)
                || StringsKt.contains(pesan, "Parse error", true)
                || StringsKt.contains(pesan, "Stack trace", true)
                || StringsKt.contains(pesan, "/var/www", true)
                || StringsKt.contains(pesan, "localhost", true)
                || StringsKt.contains(pesan, "rawResponse", true)
                || pesan.length() > 160) {
            pesan = "Server sedang gangguan. Silakan coba lagi.";
        }
        // Shown for the duration the caller passes, Toast.LENGTH_SHORT or Toast.LENGTH_LONG in
        // this class.
        Toast.makeText(this, pesan, durasi).show();
    }
}

/*
 * Robolectric tests for the bill products, the bill check and the bill payment screens. Each test
 * starts from a backend and a server login made in setUp, then either clicks through
 * PpobProdukActivity and CekTagihanActivity or calls the static parsers of CekTagihanActivity
 * directly. The check helper fills the same product extras that a product card sends, so each bill
 * test starts where a user who tapped the PLN card would be. Polling tests advance the main
 * looper's clock by hand, so that delayed polls run without real waiting. Some tests also write
 * the polling state directly, to reach its limits without running every poll.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.CekTagihanCallback;

/** Jobs 25 (PPOB products), 26 (bill check, answered or polled) and 27 (bill payment), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PpobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.loginServer(context);
    }

    // Job 25: the products of a menu are listed and a card opens the bill check with its extras;
    // an unknown menu says that no product is available.
    @Test
    public void productsOfAMenuOpenTheBillCheck() {
        Intent intent = new Intent(context, PpobProdukActivity.class).putExtra("JUDUL_PPOB", "PLN")
                .putExtra("IKON_PPOB", "⚡").putExtra("MENU_PPOB", "PLN");
        PpobProdukActivity activity = Robolectric.buildActivity(PpobProdukActivity.class, intent).setup().get();
        TextView saldo = activity.findViewById(R.id.txtSaldoPpobProduk);
        // Waits for both the single product card and the balance, since the two arrive from
        // separate replies and either may come first.
        TestSupport.waitFor(() -> activity.panelProdukPpob.getChildCount() == 1
                && saldo.getText().toString().equals("Rp 500.000"));
        View card = activity.panelProdukPpob.getChildAt(0);
        // The card's first child holds the product's title text, which is where the name is looked
        // up.
        assertTrue(((TextView) ((ViewGroup) card).getChildAt(0)).getText().toString().contains("PLN Pascabayar"));

        card.performClick();
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(CekTagihanActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("PLN Pascabayar", check.getStringExtra("JENIS_TAGIHAN"));
        assertEquals("⚡", check.getStringExtra("IKON_TAGIHAN"));
        assertEquals("PLN", check.getStringExtra("MENU_PPOB"));
        // The product and payment codes and the admin fee travel on to the bill check as extras;
        // the check screen relies on them.
        assertEquals("PLNPOST", check.getStringExtra("KODE_PRODUK_PPOB"));
        assertEquals("PAYPLNPOST", check.getStringExtra("KODE_BAYAR_PPOB"));
        assertEquals(2500L, check.getLongExtra("BIAYA_ADMIN_PPOB", 0L));

        // A menu with no products gives an empty list and the "not available" info text, not an
        // error.
        PpobProdukActivity none = Robolectric.buildActivity(PpobProdukActivity.class,
                new Intent(context, PpobProdukActivity.class).putExtra("MENU_PPOB", "TELKOM")).setup().get();
        TestSupport.waitFor(() -> none.txtInfoPpobProduk.getText().toString().equals("Produk PPOB belum tersedia."));
        assertEquals(0, none.panelProdukPpob.getChildCount());
    }

    // Job 26: an id ending in an even digit is answered at once.
    @Test
    public void answeredCheckShowsTheBill() {
        CekTagihanActivity activity = check("5123456780");
        TestSupport.waitFor(() -> activity.btnBayarTagihan.getVisibility() == View.VISIBLE);
        assertBillShown(activity, "5123456780");
        // A count of zero shows that the bill came from the first reply, with no poll needed.
        assertEquals(0, activity.cekTagihanPollingCount);
    }

    // Job 26: an odd id is pending first and answered on the next poll, 3 s later.
    @Test
    public void pendingCheckIsPolledUntilAnswered() {
        CekTagihanActivity activity = check("5123456781");
        TestSupport.waitFor(() -> activity.cekTagihanPolling);
        assertEquals("Menunggu...", activity.btnCekTagihan.getText().toString());
        // While polling, the bill text ends with the waiting line and sedangMemproses stays true,
        // so the check button cannot start a second check.
        assertTrue(activity.txtJenisTagihan.getText().toString().endsWith("Sedang mengecek tagihan..."));
        assertTrue(activity.sedangMemproses);

        // Each pass of the condition moves the main looper's clock on by 3 seconds, which lets the
        // delayed poll runnable fire; the condition then looks for the pay button.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return activity.btnBayarTagihan.getVisibility() == View.VISIBLE;
        });
        assertBillShown(activity, "5123456781");
        // Exactly one poll was needed for an odd id before the bill arrived.
        assertEquals(1, activity.cekTagihanPollingCount);
        assertFalse(activity.cekTagihanPolling);
    }

    // A still-pending poll reply polls on without restarting the count, and polling gives up
    // after 20 polls so that the user may check again.
    @Test
    public void pendingPollKeepsTheCountAndGivesUp() throws Exception {
        CekTagihanActivity activity = check("5123456781");
        TestSupport.waitFor(() -> activity.cekTagihanPolling);
        // Set to a middle value so that the test can see whether a still-pending reply keeps the
        // count or resets it.
        activity.cekTagihanPollingCount = 7;
        // Calls the reply callback directly with a DIPROSES reply, skipping the network; the count
        // must stay at 7 and another poll must be queued on the handler.
        new CekTagihanCallback(activity, 1).invoke(new JSONObject(
                "{\"status\":true,\"data\":{\"refId\":\"X\",\"statusCek\":\"DIPROSES\"}}"));
        assertEquals(7, activity.cekTagihanPollingCount);
        assertTrue(activity.cekTagihanPolling);
        assertTrue(activity.cekTagihanHandler.hasCallbacks(activity.cekTagihanRunnable));

        // At 20 the runnable gives up instead of polling: it clears both flags, restores the
        // button label and shows the "check later" toast.
        activity.cekTagihanPollingCount = 20;
        activity.cekTagihanRunnable.run();
        assertFalse(activity.cekTagihanPolling);
        assertFalse(activity.sedangMemproses);
        assertEquals("Cek Tagihan", activity.btnCekTagihan.getText().toString());
        assertEquals("Cek tagihan masih diproses. Silakan cek lagi nanti.", ShadowToast.getTextOfLatestToast());
    }

    // Job 27: a checked bill is paid and the transaction detail opens with the bill's amounts.
    @Test
    public void paidBillOpensTheTransactionDetail() {
        CekTagihanActivity activity = check("5123456780");
        TestSupport.waitFor(() -> activity.btnBayarTagihan.getVisibility() == View.VISIBLE);
        // The total is read before paying, to compare it with the formatted total that the detail
        // screen receives.
        long total = activity.totalBayarTagihanAngka;
        activity.btnBayarTagihan.performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailTransaksiActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DIPROSES", detail.getStringExtra("STATUS"));
        assertEquals("Transaksi sedang diproses", detail.getStringExtra("PESAN_STATUS"));
        assertTrue(detail.getStringExtra("REFERENSI").startsWith("OBR"));
        assertEquals("PLN Pascabayar", detail.getStringExtra("NAMA_PRODUK"));
        assertEquals("ID Pelanggan", detail.getStringExtra("LABEL_TUJUAN"));
        assertEquals("5123456780", detail.getStringExtra("TUJUAN"));
        assertEquals("Rp 2.500", detail.getStringExtra("BIAYA_ADMIN"));
        assertEquals(unnamed.CurrencyFormatter.formatCurrency(total), detail.getStringExtra("TOTAL_BAYAR"));
        // The bill screen finishes itself after opening the detail, so going back does not return
        // to a paid bill.
        assertTrue(activity.isFinishing());
    }

    // Amounts: JSON keys in JSON order (any case, any text around the digits), then rawResponse
    // pairs; the intent's admin fee wins; a missing total is bill + admin; no total, no payment.
    @Test
    public void amountRules() throws Exception {
        // Keys are found in the JSON's own order and case-insensitively: "Harga" comes before
        // "tagihan" in the object, so 150000 wins over 9 even though the list names tagihan first;
        // "Rp " and the dot are dropped around the digits.
        assertEquals(150000L, CekTagihanActivity.cariNominal(new JSONObject("{\"Harga\":\"Rp 150.000\",\"tagihan\":9}"),
                "", Arrays.asList("tagihan", "harga")));
        // With no JSON, the rawResponse pairs are URL-decoded, so "bill%5Famount" matches
        // bill_amount; "75.000" reads as 75000, and the trailing "admin" without '=' does no harm.
        assertEquals(75000L, CekTagihanActivity.cariNominal(null, "x=1&bill%5Famount=75.000&admin",
                Arrays.asList("bill_amount")));
        // A value with no digits gives 0, which callers treat as "no amount".
        assertEquals(0L, CekTagihanActivity.cariNominal(new JSONObject("{\"harga\":\"-\"}"), " ", Arrays.asList("harga")));

        CekTagihanActivity activity = Robolectric.buildActivity(CekTagihanActivity.class,
                new Intent(context, CekTagihanActivity.class).putExtra("BIAYA_ADMIN_PPOB", 3000L)).setup().get();
        // The reply's admin=2500 is ignored because the intent carries 3000; the total is 100000 +
        // 3000 = 103000.
        activity.prosesCekTagihanResponse(new JSONObject(
                "{\"refId\":\"R1\",\"rawResponse\":\"tagihan=100000&admin=2500\"}"), "777");
        assertEquals(100000L, activity.jumlahTagihanAngka);
        assertEquals(3000L, activity.biayaAdminAngka);
        assertEquals(103000L, activity.totalBayarTagihanAngka);
        assertTrue(activity.bolehBayarTagihan);

        // A reply with no readable amount blocks payment and clears refIdCekTagihan, even though
        // the reply had a refId of its own.
        activity.prosesCekTagihanResponse(new JSONObject("{\"refId\":\"R2\",\"rawResponse\":\"\",\"namaPelanggan\":\"Ani\"}"), "777");
        assertFalse(activity.bolehBayarTagihan);
        assertEquals("", activity.refIdCekTagihan);
        assertEquals("Tagihan dicek, tetapi nominal belum terbaca", ShadowToast.getTextOfLatestToast());
    }

    // Server texts become friendly ones by keyword; technical text gets the generic one; a
    // rejected check (too short an id) shows the friendly text and frees the button.
    @Test
    public void friendlyMessages() {
        // Each server text is matched by keyword to a fixed user text; the cases cover a failure,
        // out of stock, unknown product and pending.
        assertEquals("Cek tagihan belum berhasil. Silakan coba lagi.", CekTagihanActivity.pesanTagihanAman("GAGAL koneksi"));
        assertEquals("Layanan tagihan belum tersedia. Silakan coba beberapa saat lagi.",
                CekTagihanActivity.pesanTagihanAman("stok 0"));
        assertEquals("Layanan tagihan belum tersedia. Silakan pilih layanan lain.",
                CekTagihanActivity.pesanTagihanAman("Product not found"));
        assertEquals("Cek tagihan sedang diproses.", CekTagihanActivity.pesanTagihanAman("Pending"));
        // Technical text falls back to the generic message even though it holds other words; so
        // does text that matches no keyword.
        assertEquals("Tagihan belum bisa dicek. Silakan coba lagi.", CekTagihanActivity.pesanTagihanAman("SQL: tidak ada"));
        assertEquals("Tagihan belum bisa dicek. Silakan coba lagi.", CekTagihanActivity.pesanTagihanAman("lainnya"));

        // An id this short is rejected; sedangMemproses turning false marks the end of the check.
        CekTagihanActivity activity = check("123");
        TestSupport.waitFor(() -> !activity.sedangMemproses);
        String notFound = "Tagihan tidak ditemukan. Periksa kembali nomor pelanggan atau pilih layanan yang sesuai.";
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        // On failure the bill text is the product name, a blank line, then the friendly message.
        assertEquals("PLN Pascabayar\n\n" + notFound, activity.txtJenisTagihan.getText().toString());
        assertEquals("Cek Tagihan", activity.btnCekTagihan.getText().toString());
    }

    /**
     * Sends the same extras as the PLN product card, types the id and clicks; the "Memproses..."
     * label is set at once, before any reply.
     */
    private CekTagihanActivity check(String idPelanggan) {
        Intent intent = new Intent(context, CekTagihanActivity.class).putExtra("JENIS_TAGIHAN", "PLN Pascabayar")
                .putExtra("MENU_PPOB", "PLN").putExtra("KODE_PRODUK_PPOB", "PLNPOST")
                .putExtra("KODE_BAYAR_PPOB", "PAYPLNPOST").putExtra("BIAYA_ADMIN_PPOB", 2500L);
        CekTagihanActivity activity = Robolectric.buildActivity(CekTagihanActivity.class, intent).setup().get();
        activity.inputIdPelanggan.setText(idPelanggan);
        activity.btnCekTagihan.performClick();
        assertEquals("Memproses...", activity.btnCekTagihan.getText().toString());
        return activity;
    }

    private static void assertBillShown(CekTagihanActivity activity, String idPelanggan) {
        assertFalse(activity.sedangMemproses);
        assertEquals("Cek Tagihan", activity.btnCekTagihan.getText().toString());
        assertEquals(idPelanggan, activity.idPelangganCekTagihan);
        // The bill's refId from the check starts with "CEK"; the payment later gets its own
        // reference, starting with "OBR".
        assertTrue(activity.refIdCekTagihan.startsWith("CEK"));
        assertEquals(2500L, activity.biayaAdminAngka);
        // The total is the bill plus the 2500 admin fee that came in the intent.
        assertEquals(activity.jumlahTagihanAngka + 2500L, activity.totalBayarTagihanAngka);
        String bill = activity.txtJenisTagihan.getText().toString();
        assertTrue(bill, bill.contains("ID Pelanggan: " + idPelanggan) && bill.contains("Total Bayar: Rp "));
        assertEquals("Tagihan berhasil dicek", ShadowToast.getTextOfLatestToast());
    }
}

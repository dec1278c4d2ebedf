/*
 * Robolectric tests that drive the purchase flow from a product screen to the transaction detail.
 * Each flow opens a product screen and waits for its products, types a target number and clicks a
 * card. It then builds the confirm screen from the intent the card started, clicks pay and checks
 * the extras of the detail intent and the stored balance. setUp prepares the backend before every
 * test. Each test then logs in either against the server or in test mode with a chosen starting
 * balance. The number checks, the meter-barcode rules and the failure paths of paying are covered
 * as well.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.BarcodeResultHandler;
import unnamed.UserUtils;

/** Jobs 15-21 and 24: the product screens, the confirm-and-pay screen and the meter scan. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * Application context used for logging in and for reading the stored balance through
     * UserUtils.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any login call in the test body.
        TestSupport.backend();
    }

    private static <T extends BaseProdukActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Card assertions made straight after opening would otherwise race the product load.
        TestSupport.waitFor(() -> activity.productsLoaded);
        return activity;
    }

    /** The first line (the product name) of every card shown, joined with ",". */
    private static String cards(BaseProdukActivity screen) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < screen.productPanel.getChildCount(); i++) {
            if (i > 0) names.append(',');
            // Takes only the text before the first newline, so a card reading "A\nB" contributes
            // "A".
            names.append(((TextView) screen.productPanel.getChildAt(i)).getText().toString().split("\n")[0]);
        }
        return names.toString();
    }

    /** Clicks a product card, opens the confirm screen it starts and clicks pay there. */
    private static KonfirmasiPembelianActivity pay(BaseProdukActivity screen, int card) {
        screen.productPanel.getChildAt(card).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue; the confirm screen is
        // built from it so that the card's extras reach it.
        Intent confirm = shadowOf(screen).getNextStartedActivity();
        assertEquals(KonfirmasiPembelianActivity.class.getName(), confirm.getComponent().getClassName());
        KonfirmasiPembelianActivity konfirmasi = Robolectric.buildActivity(KonfirmasiPembelianActivity.class, confirm).setup().get();
        konfirmasi.btnBayarKonfirmasi.performClick();
        return konfirmasi;
    }

    /** Waits for the transaction detail the confirm screen starts. */
    private static Intent detail(KonfirmasiPembelianActivity konfirmasi) {
        // peekNextStartedActivity leaves the intent queued while waiting, so the
        // getNextStartedActivity call below can still take it.
        TestSupport.waitFor(() -> shadowOf(konfirmasi).peekNextStartedActivity() != null);
        Intent detail = shadowOf(konfirmasi).getNextStartedActivity();
        assertEquals(DetailTransaksiActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    private static BarcodeResult scan(String text) {
        // The result carries only the text, with no raw bytes, result points or source data, which
        // is all the scan tests need.
        return new BarcodeResult(new Result(text, null, null, BarcodeFormat.CODE_128), null);
    }

    // Jobs 15 and 24 (server): the typed number's operator picks the products; paying reaches the detail.
    @Test
    public void pulsaOfTheNumbersOperatorIsBought() throws Exception {
        TestSupport.loginServer(context);
        PulsaActivity pulsa = open(PulsaActivity.class);
        // With no number typed, no operator is known, so no cards are shown.
        assertEquals("", cards(pulsa));
        pulsa.phoneInput.setText("0856 1111 2222");
        assertEquals("Pulsa Indosat 10.000", cards(pulsa));
        // Spaces, dashes and the +62 prefix are accepted; this number still selects the XL
        // product.
        pulsa.phoneInput.setText("+62 877-1111-2222");
        assertEquals("Pulsa XL 10.000", cards(pulsa));
        pulsa.phoneInput.setText("0899 1111 2222");
        assertEquals("Pulsa Tri 10.000", cards(pulsa));
        pulsa.phoneInput.setText("0838 1111 2222");
        assertEquals("Pulsa Axis 10.000", cards(pulsa));
        pulsa.phoneInput.setText("0881 1111 2222");
        assertEquals("Pulsa Smartfren 10.000", cards(pulsa));
        // A prefix that matches no operator gives no cards, and the hint asks for a number again.
        pulsa.phoneInput.setText("0891 1111 2222");
        assertEquals("", cards(pulsa));
        assertEquals("Masukkan nomor handphone untuk melihat produk operatornya.", pulsa.infoText.getText().toString());
        pulsa.phoneInput.setText("0812-3456-7801");
        assertEquals("Pulsa Telkomsel 10.000", cards(pulsa));
        // Balance shown after a server login.
        assertEquals("Rp 500.000", pulsa.balanceText.getText().toString());

        Intent detail = detail(pay(pulsa, 0));
        assertEquals("DIPROSES", detail.getStringExtra("STATUS"));
        assertFalse(detail.getStringExtra("REFERENSI").isEmpty());
        assertEquals("Pulsa", detail.getStringExtra("JENIS_PRODUK"));
        assertEquals("Pulsa Telkomsel 10.000", detail.getStringExtra("NAMA_PRODUK"));
        // The destination keeps only the digits of "0812-3456-7801".
        assertEquals("081234567801", detail.getStringExtra("TUJUAN"));
        assertEquals("Rp 11.500", detail.getStringExtra("TOTAL_BAYAR"));
        // The 500,000 balance less the 11,500 total gives 488,500; the wait is needed because the
        // balance is updated asynchronously.
        TestSupport.waitFor(() -> UserUtils.getSaldo(context) == 488500L);
    }

    // Job 16: SEMUA / HARIAN / BULANAN by the product name.
    @Test
    public void paketDataIsFilteredAndBought() throws Exception {
        TestSupport.loginServer(context);
        PaketDataActivity paket = open(PaketDataActivity.class);
        assertEquals("Data Harian 1GB 1 Hari,Data Bulanan 10GB 30 Hari", cards(paket));
        paket.filterHarian.performClick();
        assertEquals("Data Harian 1GB 1 Hari", cards(paket));
        paket.filterBulanan.performClick();
        assertEquals("Data Bulanan 10GB 30 Hari", cards(paket));
        paket.filterSemua.performClick();
        // SEMUA brings both products back after the narrower filters.
        assertEquals(2, paket.productPanel.getChildCount());

        // The filter is set before paying, so card 0 is the monthly product.
        paket.filterBulanan.performClick();
        paket.inputNomorPaketData.setText("081311112222");
        Intent detail = detail(pay(paket, 0));
        assertEquals("Paket Data", detail.getStringExtra("JENIS_PRODUK"));
        assertEquals("Data Bulanan 10GB 30 Hari", detail.getStringExtra("NAMA_PRODUK"));
        assertEquals("Rp 55.000", detail.getStringExtra("TOTAL_BAYAR"));
    }

    // Job 17: the telepon and SMS tabs.
    @Test
    public void smsPackageIsBought() throws Exception {
        TestSupport.loginServer(context);
        TeleponSmsActivity screen = open(TeleponSmsActivity.class);
        // The telepon tab is the one shown first.
        assertEquals("Paket Telepon 60 Menit", cards(screen));
        screen.tabSms.performClick();
        assertEquals("Paket SMS 100", cards(screen));
        screen.inputNomorTeleponSms.setText("081311112222");
        Intent detail = detail(pay(screen, 0));
        assertEquals("Paket SMS", detail.getStringExtra("JENIS_PRODUK"));
        assertEquals("Paket SMS 100", detail.getStringExtra("NAMA_PRODUK"));
    }

    // Job 18.
    @Test
    public void masaAktifIsBought() throws Exception {
        TestSupport.loginServer(context);
        MasaAktifActivity screen = open(MasaAktifActivity.class);
        screen.inputNomor.setText("0813 1111 2222");
        Intent detail = detail(pay(screen, 0));
        assertEquals("Masa Aktif", detail.getStringExtra("JENIS_PRODUK"));
        // "0813 1111 2222" is reduced to its digits.
        assertEquals("081311112222", detail.getStringExtra("TUJUAN"));
        assertEquals("Rp 9.000", detail.getStringExtra("TOTAL_BAYAR"));
    }

    // Job 19.
    @Test
    public void emoneyIsBought() throws Exception {
        TestSupport.loginServer(context);
        EmoneyActivity screen = open(EmoneyActivity.class);
        screen.inputNomor.setText("0813-1111-2222");
        Intent detail = detail(pay(screen, 0));
        assertEquals("E-Money", detail.getStringExtra("JENIS_PRODUK"));
        assertEquals("Saldo DANA 50.000", detail.getStringExtra("NAMA_PRODUK"));
        assertEquals("081311112222", detail.getStringExtra("TUJUAN"));
    }

    // Job 20: a typed meter number.
    @Test
    public void tokenPlnIsBoughtForATypedMeter() throws Exception {
        TestSupport.loginServer(context);
        TokenPlnActivity screen = open(TokenPlnActivity.class);
        screen.meterNumberInput.setText("5123 4567 890");
        Intent detail = detail(pay(screen, 0));
        assertEquals("Token PLN", detail.getStringExtra("JENIS_PRODUK"));
        assertEquals("Nomor Meter", detail.getStringExtra("LABEL_TUJUAN"));
        // "5123 4567 890" is reduced to its digits.
        assertEquals("51234567890", detail.getStringExtra("TUJUAN"));
        assertEquals("Rp 20.500", detail.getStringExtra("TOTAL_BAYAR"));
    }

    // Job 21: the camera starts after its permission; a decoded barcode fills the meter number.
    @Test
    public void tokenPlnIsBoughtForAScannedMeter() throws Exception {
        TestSupport.loginServer(context);
        TokenPlnActivity screen = open(TokenPlnActivity.class);
        screen.scanButton.performClick();
        // The first click only requests the camera permission.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the queue ensures the later detail() wait sees only the detail intent.
        shadowOf(screen).clearNextStartedActivities(); // the system's permission dialog
        // Without the permission the scanner stays off.
        assertFalse(screen.scannerActive);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.scanButton.performClick();
        // Once the permission is granted, a second click starts the scanner.
        assertTrue(screen.scannerActive);

        // The decoded result is fed to the handler directly instead of coming from the camera.
        new BarcodeResultHandler(screen).barcodeResult(scan("51234567890"));
        assertEquals("51234567890", screen.meterNumberInput.getText().toString());
        // A matching scan stops the scanner and relabels the button.
        assertFalse(screen.scannerActive);
        assertEquals("Scan Lagi", screen.scanButton.getText().toString());
        Intent detail = detail(pay(screen, 0));
        assertEquals("51234567890", detail.getStringExtra("TUJUAN"));
        assertEquals("Nomor Meter", detail.getStringExtra("LABEL_TUJUAN"));
    }

    // The scan rules: 11-12 digits first, then 10-13, then all digits of the text, else no match.
    @Test
    public void scanPicksTheMeterNumber() {
        TestSupport.loginTestMode(context, 0L);
        // Built directly, without waiting for products, because only the handling of scans is
        // checked.
        TokenPlnActivity screen = Robolectric.buildActivity(TokenPlnActivity.class).setup().get();
        BarcodeResultHandler handler = new BarcodeResultHandler(screen);
        // Case 1 has runs of 10 and 12 digits, and the 11-12 rule picks the 12-digit run. Case 2
        // has no 11-12 digit run, so the 10-13 rule picks the 13-digit run. Case 3's runs of 4, 4
        // and 3 digits fit neither rule, so all of its digits are joined into 12345678901.
        String[][] cases = {
                {"1234567890 123456789012", "123456789012"},
                {"99 1234567890123", "1234567890123"},
                {"ID 1234-5678-901", "12345678901"},
        };
        for (String[] scanCase : cases) {
            // Both flags are reset so that each case is handled as a fresh, active scan; the match
            // above already turned the scanner off.
            screen.scannerActive = true;
            screen.scanFinished = false;
            handler.barcodeResult(scan(scanCase[0]));
            assertEquals(scanCase[1], screen.meterNumberInput.getText().toString());
        }
        // The field is cleared first so the empty assertion shows that nothing was written.
        screen.meterNumberInput.setText("");
        screen.scannerActive = true;
        screen.scanFinished = false;
        // The only digits here are 12345, which the handler does not accept; the scanner stays
        // active and shows the hint.
        handler.barcodeResult(scan("ABC 12345"));
        assertEquals("", screen.meterNumberInput.getText().toString());
        assertTrue(screen.scannerActive);
        assertEquals("Barcode terbaca, tapi belum cocok. Dekatkan kamera.", screen.scannerInfoText.getText().toString());
    }

    // The number checks of each kind stop before the confirm screen.
    @Test
    public void badNumbersAreRefused() {
        // The balance is ample, so every refusal below must come from the number checks.
        TestSupport.loginTestMode(context, 100000L);
        PulsaActivity pulsa = open(PulsaActivity.class);
        // Five digits fall short of the 10-13 digit rule.
        pulsa.phoneInput.setText("08123");
        pulsa.productPanel.getChildAt(0).performClick();
        assertEquals("Nomor handphone harus 10-13 digit", pulsa.phoneInput.getError().toString());
        // No confirm screen was started.
        assertNull(shadowOf(pulsa).getNextStartedActivity());

        EmoneyActivity emoney = open(EmoneyActivity.class);
        // "12-34" holds only four digits, below the minimum of five.
        emoney.inputNomor.setText("12-34");
        emoney.productPanel.getChildAt(0).performClick();
        assertEquals("Nomor tujuan minimal 5 angka", emoney.inputNomor.getError().toString());

        MasaAktifActivity masaAktif = open(MasaAktifActivity.class);
        masaAktif.inputNomor.setText("0812 345");
        masaAktif.productPanel.getChildAt(0).performClick();
        // Masa aktif reports a bad number with a toast instead of a field error.
        assertEquals("Nomor handphone belum valid", ShadowToast.getTextOfLatestToast());

        TokenPlnActivity token = open(TokenPlnActivity.class);
        // Seven digits fall below the eight-digit minimum.
        token.meterNumberInput.setText("1234567");
        token.productPanel.getChildAt(0).performClick();
        assertEquals("Nomor meter minimal 8 angka", token.meterNumberInput.getError().toString());
        // Each shadow tracks only its own activity, so these checks can wait until the end.
        assertNull(shadowOf(emoney).getNextStartedActivity());
        assertNull(shadowOf(masaAktif).getNextStartedActivity());
        assertNull(shadowOf(token).getNextStartedActivity());
    }

    // Job 24 (test mode): the stored balance pays, once; a total above it is refused.
    @Test
    public void testModePurchaseDeductsTheStoredBalance() {
        TestSupport.loginTestMode(context, 20000L);
        PulsaActivity pulsa = open(PulsaActivity.class);
        pulsa.phoneInput.setText("081234567801");
        KonfirmasiPembelianActivity konfirmasi = pay(pulsa, 0);
        Intent detail = detail(konfirmasi);
        assertEquals("BERHASIL", detail.getStringExtra("STATUS"));
        assertEquals("MODE-UJI", detail.getStringExtra("REFERENSI"));
        assertEquals("Rp 11.500", detail.getStringExtra("TOTAL_BAYAR"));
        // 20,000 less 11,500 leaves 8,500, and in test mode it is deducted without waiting.
        assertEquals(8500L, UserUtils.getSaldo(context));
        assertEquals("Rp 8.500", ((TextView) konfirmasi.findViewById(R.id.txtSaldoKonfirmasi)).getText().toString());

        // The card still opens the confirm screen, but the 11,500 total now exceeds the 8,500
        // balance, so paying is refused and the balance is unchanged.
        KonfirmasiPembelianActivity again = pay(pulsa, 0);
        assertEquals("Saldo tidak cukup", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(8500L, UserUtils.getSaldo(context));
    }

    // A purchase the server refuses, and one that cannot reach it, give the pay button back.
    @Test
    public void failedServerPurchaseIsShown() throws Exception {
        TestSupport.loginServer(context);
        // The confirm screen is opened directly with a product code the test expects the server to
        // reject.
        Intent intent = new Intent(context, KonfirmasiPembelianActivity.class).putExtra("KODE_PRODUK", "TIDAKADA")
                .putExtra("TUJUAN", "081234567801").putExtra("TOTAL_BAYAR", "Rp 5.000");
        KonfirmasiPembelianActivity konfirmasi = Robolectric.buildActivity(KonfirmasiPembelianActivity.class, intent).setup().get();
        // "Rp 5.000" is parsed into the amount 5000.
        assertEquals(5000L, konfirmasi.totalAmount);
        konfirmasi.btnBayarKonfirmasi.performClick();
        // The button shows this text while the request is pending.
        assertEquals("Memproses...", konfirmasi.btnBayar.getText().toString());
        // The wait is on isPaying, which is cleared once the request has ended.
        TestSupport.waitFor(() -> !konfirmasi.isPaying);
        assertEquals("Transaksi belum bisa diproses. Periksa saldo atau tujuan.", ShadowToast.getTextOfLatestToast());
        assertEquals("Bayar Sekarang", konfirmasi.btnBayar.getText().toString());

        // Points the client at local port 1, where the test expects the connection to fail.
        ApiConfig.baseUrl = "http://127.0.0.1:1/api/";
        konfirmasi.btnBayarKonfirmasi.performClick();
        TestSupport.waitFor(() -> !konfirmasi.isPaying);
        assertEquals("Gagal terhubung ke server. Silakan coba lagi.", ShadowToast.getTextOfLatestToast());
        assertEquals("Bayar Sekarang", konfirmasi.btnBayar.getText().toString());
        // Neither failure started the detail screen.
        assertNull(shadowOf(konfirmasi).getNextStartedActivity());
    }
}

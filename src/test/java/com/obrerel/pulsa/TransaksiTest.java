/*
 * Each test runs under Robolectric against the local BackendServer, logged in as the seed user,
 * and drives the transaction detail, history and help screens while idling the main looper until
 * the background replies land. Purchases and other calls go through HttpRequestTask on a separate
 * thread, just as the app sends them. What the screens show follows the server's rules: the first
 * transaksi/detail.php call on a DIPROSES transaction settles it. A tujuan ending in 9 becomes
 * GAGAL with the price refunded, and any other becomes BERHASIL with a 20-digit serial.
 * TestSupport.backend() resets the server's records before each test, so no test sees another's
 * purchases.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import unnamed.DetailTransaksiCallback;
import unnamed.HttpRequestTask;
import unnamed.PrinterUtil;

/** Jobs 28-31: transaction detail polling, copy, Bluetooth print, history. */
@RunWith(RobolectricTestRunner.class)
public class TransaksiTest {
    /**
     * The Robolectric application; its "LOGIN" preferences hold the token that call() reads and
     * that the screens are expected to poll with.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * backend() must run first: it sets the static server that loginServer uses, and its reset()
     * clears every token, so the token must be issued afterwards.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.loginServer(context);
    }

    /** One request to the stand-in with the stored token, as the app sends it; returns the JSON reply. */
    private JSONObject call(String path, String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        // A missing token is sent as "", and the server answers that with its session error,
        // because no user is mapped to it.
        params.put("token_login", context.getSharedPreferences("LOGIN", 0).getString("token_login", ""));
        // keyValues is read as alternating key and value; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        // One array cell lets the lambda hand the reply back from the request thread. The same
        // callback is passed as both the error and the success handler, so an error text also ends
        // the wait, and the JSONObject cast below then throws ClassCastException, failing the
        // test.
        Object[] reply = new Object[1];
        Function1 callback = result -> {
            reply[0] = result;
            return Unit.INSTANCE;
        };
        // waitFor checks every 20 ms for up to 10 s and idles the main looper on each round.
        new Thread(new HttpRequestTask(path, params, callback, callback)).start();
        TestSupport.waitFor(() -> reply[0] != null);
        return (JSONObject) reply[0];
    }

    /** Buys Pulsa Telkomsel 10.000 for tujuan; the transaction starts DIPROSES. Returns its refId. */
    private String buy(String tujuan) {
        // TSEL10 costs 11500 from the seed balance of 500000, leaving 488500. The server stores
        // the transaction as DIPROSES with refId "OBR" plus its running sequence.
        JSONObject reply = call("transaksi/beli.php", "kode_produk", "TSEL10", "tujuan", tujuan);
        assertEquals("DIPROSES", reply.optJSONObject("data").optString("statusTransaksi"));
        return reply.optJSONObject("data").optString("refId");
    }

    /** The detail screen as ResponseHandler kind 2 opens it after a purchase. */
    private DetailTransaksiActivity openDetail(String ref, String tujuan) {
        // Only REFERENSI ties the screen to the server's record; the price strings are fixed text
        // that no test checks against the server.
        Intent intent = new Intent(context, DetailTransaksiActivity.class)
                .putExtra("STATUS", "DIPROSES").putExtra("REFERENSI", ref).putExtra("TANGGAL", "-")
                .putExtra("JENIS_PRODUK", "Pulsa").putExtra("NAMA_PRODUK", "Pulsa Telkomsel 10.000")
                .putExtra("LABEL_TUJUAN", "Nomor Tujuan").putExtra("TUJUAN", tujuan)
                .putExtra("HARGA_PRODUK", "Rp 11.500").putExtra("BIAYA_ADMIN", "Rp 0").putExtra("TOTAL_BAYAR", "Rp 11.500");
        // setup() takes the activity through create, start and resume, so it is live before it is
        // returned.
        return Robolectric.buildActivity(DetailTransaksiActivity.class, intent).setup().get();
    }

    /**
     * Opens the detail screen while the token is still stored, so the first poll reaches
     * detail.php. That call settles the transaction, so the screen ends as BERHASIL or GAGAL
     * depending on the last digit of tujuan.
     */
    private DetailTransaksiActivity resolvedDetail(String tujuan) {
        DetailTransaksiActivity activity = openDetail(buy(tujuan), tujuan);
        TestSupport.waitFor(() -> !activity.isPolling);
        return activity;
    }

    private String clipboardText() {
        // Needs something to have been copied first, since with no clip getPrimaryClip gives null.
        return context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    // Job 28: a DIPROSES transaction is asked for again every 3 s until the server gives a final status.
    @Test
    public void pendingTransactionIsPolledUntilBerhasil() {
        // This tujuan ends in 0, so when the server settles it the result is BERHASIL.
        String ref = buy("081234567890");
        // The token is kept so it can be put back once the first poll has been scheduled without
        // it.
        String token = context.getSharedPreferences("LOGIN", 0).getString("token_login", "");
        // Without a token the first poll only schedules the next one.
        context.getSharedPreferences("LOGIN", 0).edit().remove("token_login").commit();
        DetailTransaksiActivity activity = openDetail(ref, "081234567890");
        // The expected text is the title-case form of the STATUS extra, shown before any reply
        // arrives.
        assertEquals("Diproses", activity.statusText.getText().toString());
        assertTrue(activity.handler.hasCallbacks(activity.pollRunnable));

        context.getSharedPreferences("LOGIN", 0).edit().putString("token_login", token).commit();
        // Advancing the looper by 3 s runs the scheduled poll, which now carries a token; the
        // reply arrives on the request thread, hence the waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitFor(() -> !activity.isPolling);

        assertEquals("Berhasil", activity.statusText.getText().toString());
        assertEquals("Transaksi berhasil", activity.statusMessage.getText().toString());
        assertEquals(View.VISIBLE, activity.productInfoPanel.getVisibility());
        // Exactly 20 digits and no dashes, because the server adds a dash every 4 digits only for
        // TOKEN_PLN. The digits come from a Random seeded with the refId's hash, so the same ref
        // always gives the same serial.
        assertTrue(activity.productInfo.matches("\\d{20}"));
        assertEquals(activity.productInfo, activity.productInfoText.getText().toString());
        // The receipt begins with the upper-case status line, then the ref on a label padded to
        // the same width.
        assertTrue(activity.receiptText.startsWith("Status : BERHASIL\nRef    : " + ref));
        // A final status leaves no further poll queued.
        assertFalse(activity.handler.hasCallbacks(activity.pollRunnable));
    }

    // A GAGAL reply is final: polling stops and the refund text shows.
    @Test
    public void failedTransactionStopsPollingWithRefundText() {
        // The trailing 9 makes the server mark the transaction GAGAL and add the 11500 back to the
        // balance.
        DetailTransaksiActivity activity = resolvedDetail("081234567899");
        assertEquals("Gagal", activity.statusText.getText().toString());
        // The expected text ends with a period that the server's pesan lacks, so the screen is
        // expected to show its own wording rather than pesan as it stands.
        assertEquals("Transaksi gagal. Saldo dikembalikan.", activity.statusMessage.getText().toString());
        assertEquals(View.GONE, activity.productInfoPanel.getVisibility());
        assertEquals("GAGAL", activity.status);
        assertFalse(activity.handler.hasCallbacks(activity.pollRunnable));
    }

    // Without a usable serialNumber the serial is read from pesan: SN/Ref before SN, then Token;
    // a capture holding TRX is skipped; SN-TEST and "null" count as no serial.
    @Test
    public void serialNumberIsTakenFromTheMessage() throws Exception {
        // The ref "-" is unknown to the server, so each case below is fed straight into the
        // callback and no server reply decides the result.
        DetailTransaksiActivity activity = openDetail("-", "081234567890");
        // Each row is {serialNumber, pesan, expected}. Row 3's pesan is form-encoded, so the
        // expected serial shows it is decoded before the Token label is searched. In the last row,
        // a padded serialNumber wins over the SN in pesan and is trimmed.
        String[][] cases = {
                {"SN-TEST", "Sukses SN/Ref: 1234/5678 Stok 10", "1234/5678"},
                {"", "Trx ok. SN: 0987654321 . Saldo 5000", "0987654321"},
                {"null", "Token%3A+1111-2222-3333+%40+10%3A00", "1111-2222-3333"},
                {"", "SN: TRX998877 Token: 5555", "5555"},
                {"", "Transaksi berhasil", ""},
                {" 24680 ", "SN: 13579", "24680"},
        };
        for (String[] c : cases) {
            JSONObject data = new JSONObject().put("statusTransaksi", "BERHASIL").put("serialNumber", c[0]).put("pesan", c[1]);
            // The reply is built here with status true, in the same shape the server sends.
            new DetailTransaksiCallback(activity, 0).invoke(new JSONObject().put("status", true).put("data", data));
            // The pesan is the assertion message, so a failing row names itself.
            assertEquals(c[1], c[2], activity.productInfo);
        }
    }

    // Job 29: the product info and the receipt go to the clipboard; no info yet gives a toast.
    @Test
    public void productInfoAndReceiptAreCopied() {
        // The "-" ref never settles, so no product info exists yet and the copy button can only
        // show a toast.
        DetailTransaksiActivity pending = openDetail("-", "081234567890");
        pending.findViewById(R.id.btnSalinInfoProduk).performClick();
        assertEquals("Info produk belum tersedia", ShadowToast.getTextOfLatestToast());

        DetailTransaksiActivity activity = resolvedDetail("081234567890");
        activity.findViewById(R.id.btnSalinInfoProduk).performClick();
        assertEquals(activity.productInfo, clipboardText());
        assertEquals("Info produk berhasil disalin", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnSalinStruk).performClick();
        assertEquals(activity.receiptText, clipboardText());
        // The receipt text is expected to embed the serial, not just the status lines.
        assertTrue(clipboardText().contains(activity.productInfo));
    }

    // Job 30: "Salin & Cetak Struk" asks for BLUETOOTH_CONNECT (301), then prints to the paired printer.
    @Test
    public void receiptIsPrintedOnPairedPrinter() throws Exception {
        // The only bonded device, so it is the only printer the screen can find.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("RPP02N Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        DetailTransaksiActivity activity = resolvedDetail("081234567890");

        activity.findViewById(R.id.btnSalinStruk).performClick();
        // BLUETOOTH_CONNECT is not granted yet, so the click asks for it with code 301 instead of
        // printing.
        assertEquals(301, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // The output sink of an RFCOMM socket on the serial-port UUID is where the printed bytes
        // are expected to land.
        InputStream paper = shadowOf(printer.createRfcommSocketToServiceRecord(PrinterUtil.SPP_UUID)).getOutputStreamSink();
        // The permission result is delivered by hand; 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(301, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, new int[]{0});
        // Printing finishes off the main thread, so the success toast is the signal that all bytes
        // have been written.
        TestSupport.waitFor(() -> "Struk berhasil dicetak".equals(ShadowToast.getTextOfLatestToast()));

        // available() is read in one go, which relies on every byte being written before the
        // toast.
        byte[] bytes = new byte[paper.available()];
        paper.read(bytes);
        String printed = new String(bytes, StandardCharsets.UTF_8);
        // The printed bytes hold the normalized receipt, so a raw receiptText would not be found
        // in them.
        assertTrue(printed, printed.contains(PrinterUtil.normalizeReceiptText(activity.receiptText)));
        assertTrue(printed.contains(activity.productInfo));
    }

    /** Shown rows of the history, after the deposit and transaction lists have arrived. */
    private static int rows(RiwayatActivity activity) {
        // Rows are counted only after the info text stops starting with "Memuat", the loading
        // text.
        TestSupport.waitFor(() -> !activity.txtInfoRiwayat.getText().toString().startsWith("Memuat"));
        return activity.panelRiwayat.getChildCount();
    }

    // Job 31: today's history lists deposits and transactions; a row opens its receipt dialog.
    @Test
    public void historyListsTodayAndOpensTheDetailDialog() throws Exception {
        // One settled BERHASIL transaction plus one MENUNGGU deposit; the ticket amount is 50000
        // plus a 3-digit code, and both are dated now, so today's list has 2 rows.
        String ref = buy("081234567890");
        call("transaksi/detail.php", "ref_id", ref);
        call("deposit/buat_tiket.php", "nominal", "50000");

        RiwayatActivity activity = Robolectric.buildActivity(RiwayatActivity.class).setup().get();
        assertEquals(RiwayatActivity.todayDate(), activity.inputTanggalRiwayat.getText().toString());
        assertEquals(2, rows(activity));

        // Rows are matched by their leading "namaProduk  •  status" text; if no row matches, row
        // stays null and the click throws.
        TextView row = null;
        for (int i = 0; i < activity.panelRiwayat.getChildCount(); i++) {
            TextView candidate = (TextView) activity.panelRiwayat.getChildAt(i);
            if (candidate.getText().toString().startsWith("Pulsa Telkomsel 10.000  •  BERHASIL")) row = candidate;
        }
        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Inside the dialog, the first child holds label and value views in turn, so child 1 is
        // the ref value and child 3 the status value.
        ViewGroup content = (ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        assertEquals(ref, ((TextView) content.getChildAt(1)).getText().toString());
        assertEquals("BERHASIL", ((TextView) content.getChildAt(3)).getText().toString());
    }

    // Status filters (DIPROSES also holds a waiting deposit), the typed date, a bad date, and
    // BantuanActivity's pending-transaction menu opening the DIPROSES list.
    @Test
    public void historyFiltersByStatusAndDate() throws Exception {
        // Three records: one settled BERHASIL purchase, one DIPROSES purchase that is never
        // polled, and one MENUNGGU deposit.
        call("transaksi/detail.php", "ref_id", buy("081234567890"));
        buy("081234567891");
        call("deposit/buat_tiket.php", "nominal", "50000");

        BantuanActivity bantuan = Robolectric.buildActivity(BantuanActivity.class).setup().get();
        bantuan.findViewById(R.id.menuTransaksiPending).performClick();
        Intent pending = shadowOf(bantuan).getNextStartedActivity();
        assertEquals(RiwayatActivity.class.getName(), pending.getComponent().getClassName());
        RiwayatActivity activity = Robolectric.buildActivity(RiwayatActivity.class, pending).setup().get();
        // Two rows: the DIPROSES purchase and the MENUNGGU deposit.
        assertEquals(2, rows(activity));

        activity.findViewById(R.id.btnBerhasilRiwayat).performClick();
        // Only the purchase that was settled.
        assertEquals(1, rows(activity));
        activity.findViewById(R.id.btnSemuaRiwayat).performClick();
        // SEMUA shows all three records.
        assertEquals(3, rows(activity));

        // The padded date is trimmed and applied. Every record is dated now, so this past date has
        // no rows.
        activity.inputTanggalRiwayat.setText(" 2020-01-31 ");
        activity.findViewById(R.id.btnTerapkanTanggalRiwayat).performClick();
        assertEquals(0, rows(activity));
        assertEquals("2020-01-31", activity.selectedDate);
        assertEquals("Belum ada riwayat pada tanggal ini", activity.txtInfoRiwayat.getText().toString());

        // The 30th of February is rejected rather than rolled over to March, and the previous
        // selectedDate is kept.
        activity.inputTanggalRiwayat.setText("2020-02-30");
        activity.findViewById(R.id.btnTerapkanTanggalRiwayat).performClick();
        assertEquals("Format tanggal gunakan yyyy-MM-dd", ShadowToast.getTextOfLatestToast());
        assertEquals("2020-01-31", activity.selectedDate);

        activity.findViewById(R.id.btnHariIniRiwayat).performClick();
        // The SEMUA filter chosen earlier still holds, so today again shows all three.
        assertEquals(3, rows(activity));
    }

    // Labels match only at a line start (so "Ref" is not read out of "SN/Ref"); padding before the
    // colon is allowed; a missing label gives "".
    @Test
    public void extractValueReadsLabelledLines() {
        // A mix of labels: one written as "Tanggal :", a value that contains colons, and "Harga"
        // missing.
        String detail = "BERHASIL\nSN/Ref: 998877\nRef: OBR12\nProduk: Pulsa\nTotal Bayar: Rp 11.500\nTanggal : 2024-05-01 10:00:00";
        // "Ref" is matched only at a line start, so the "SN/Ref" line is skipped and the value
        // comes from the later "Ref:" line.
        assertEquals("OBR12", RiwayatActivity.extractValue(detail, "Ref"));
        assertEquals("998877", RiwayatActivity.extractValue(detail, "SN/Ref"));
        assertEquals("Rp 11.500", RiwayatActivity.extractValue(detail, "Total Bayar"));
        // The space before the colon is allowed, and the colons inside the time stay in the value.
        assertEquals("2024-05-01 10:00:00", RiwayatActivity.extractValue(detail, "Tanggal"));
        assertEquals("", RiwayatActivity.extractValue(detail, "Harga"));
        // With only an SN/Ref line present, "Ref" finds nothing and gives "".
        assertEquals("", RiwayatActivity.extractValue("GAGAL\nSN/Ref: 1", "Ref"));
        // A month of 13 fails to parse and gives null.
        assertNull(RiwayatActivity.parseDate("2024-13-01"));
    }
}

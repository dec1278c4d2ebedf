/*
 * Handles the result of a transaction-detail lookup for DetailTransaksiActivity and decides
 * whether polling goes on. In mode 0, invoke reads a JSON response and takes the fields from its
 * "data" object when there is one. It merges each field with what the screen already shows, fills
 * the activity's text views, rebuilds the receipt text, and then either stops polling or schedules
 * another try. Any other mode only schedules a retry, and showMessageOnUi hands a message to the
 * UI thread. All state it reads and writes lives on the activity: status, isPolling, handler,
 * pollRunnable and the detail text views.
 */
package unnamed;

import android.app.Activity;

import com.obrerel.pulsa.DetailTransaksiActivity;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class DetailTransaksiCallback implements Function1 {
    /**
     * Selects what invoke does: 0 parses a status response, and any other value only reschedules.
     */
    public final int mode;
    public final DetailTransaksiActivity activity;

    public DetailTransaksiCallback(DetailTransaksiActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The success argument is ignored and message must be a String. The work is posted with
     * runOnUiThread, so it runs on the UI thread whatever thread calls this, and Unit is returned
     * as Kotlin function callbacks expect.
     */
    public Object showMessageOnUi(Object success, Object message) {
        String text = (String) message;
        Activity activity = this.activity;
        activity.runOnUiThread(new ImageLoadTask(activity, text, 6));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object data) {
        switch (mode) {
            case 0:
            {
                JSONObject json = (JSONObject) data;
                boolean status = json.optBoolean("status", false);
                DetailTransaksiActivity activity = this.activity;
                // A false or missing status counts as a failed fetch and only schedules another
                // attempt; no view is changed.
                if (!status) {
                    activity.scheduleRetry();
                } else {
                    // The fields may sit under a nested "data" object or at the top level; without
                    // that object the top-level JSON is read.
                    JSONObject dataJson = json.optJSONObject("data");
                    if (dataJson != null) {
                        json = dataJson;
                    }
                    // Each field tries the camelCase key, then the snake_case key, then the value
                    // already on screen, so missing keys keep what is displayed.
                    String statusTransaksi = json.optString("statusTransaksi",
                            json.optString("status_transaksi", activity.status));
                    // Locale.ROOT keeps uppercasing independent of the device locale, so the
                    // status switch below matches the same strings on every device.
                    String statusUpper = statusTransaksi.toUpperCase(Locale.ROOT);
                    String tanggal = json.optString("tanggalTransaksi",
                            json.optString("created_at", activity.dateText.getText().toString()));
                    String kategori = json.optString("kategori", activity.productTypeText.getText().toString());
                    String namaProduk = json.optString("namaProduk",
                            json.optString("nama_produk", activity.productNameText.getText().toString()));
                    String tujuan = json.optString("tujuan", activity.destinationText.getText().toString());
                    // A missing or zero price gives 0, which leaves the price and total views
                    // untouched below.
                    long hargaJual = json.optLong("hargaJual", 0L);
                    // Stays empty when neither the serial field nor any message pattern gives a
                    // value.
                    String serial = "";
                    String pesan = json.optString("pesan", "");
                    String serialNumber = json.optString("serialNumber", json.optString("serial_number", ""));
                    String trimmedSerial = StringsKt.trim(serialNumber).toString();
                    // An empty value, the literal text "null", or any value containing "SN-TEST"
                    // in any case counts as missing.
                    if (trimmedSerial.length() <= 0 || trimmedSerial.equals("null")
                            || StringsKt.contains(trimmedSerial, "SN-TEST", true)) {
                        // No usable serial number: try to extract one from the message text
                        String decoded;
                        try {
                            // pesan may be URL-encoded; if decoding throws, the raw text is
                            // searched instead.
                            decoded = URLDecoder.decode(pesan, "UTF-8");
                        } catch (Exception e) {
                            decoded = pesan;
                        }
                        // Patterns are tried in order, and the first non-empty capture without
                        // "TRX" wins. Example: "Sukses SN: 1234-5678 . Saldo" fails the first
                        // pattern, and the second captures lazily up to " . ", so serial becomes
                        // "1234-5678".
                        Iterator iterator = CollectionsKt.listOf(new Regex[]{
                                new Regex("SN/Ref\\s*:?\\s*(.+?)(?:\\s+\\.\\s*|\\s+Stok|\\s+@|$)"),
                                new Regex("SN\\s*:?\\s*(.+?)(?:\\s+\\.\\s*|\\s+Stok|\\s+@|$)"),
                                new Regex("Token\\s*:?\\s*(.+?)(?:\\s+\\.\\s*|\\s+Stok|\\s+@|$)")}).iterator();
                        while (iterator.hasNext()) {
                            Regex regex = (Regex) iterator.next();
                            MatchResult match = regex.find(decoded, 0);
                            String candidate = "";
                            if (match != null) {
                                String group = (String) CollectionsKt.getOrNull(match.getGroupValues(), 1);
                                if (group != null) {
                                    // Trims whitespace, then any leading and trailing '.', ',',
                                    // ';' and ':' characters.
                                    candidate = StringsKt.trim(StringsKt.trim(group).toString(), '.', ',', ';', ':');
                                }
                            }
                            if (candidate.length() > 0 && !StringsKt.contains(candidate, "TRX", true)) {
                                serial = candidate;
                                break;
                            }
                        }
                    } else {
                        serial = trimmedSerial;
                    }
                    // Date and category are overwritten only with a real value. Product name and
                    // destination are always written, even when the response holds an empty
                    // string.
                    if (tanggal.length() > 0 && !tanggal.equals("null")) {
                        activity.dateText.setText(tanggal);
                    }
                    if (kategori.length() > 0 && !kategori.equals("null")) {
                        activity.productTypeText.setText(kategori);
                    }
                    activity.productNameText.setText(namaProduk);
                    activity.destinationText.setText(tujuan);
                    if (hargaJual > 0L) {
                        // Price and total show the same formatted value; the admin fee view is
                        // left as it is.
                        String harga = "Rp " + CurrencyFormatter.format("id", "ID", hargaJual);
                        activity.priceText.setText(harga);
                        activity.totalText.setText(harga);
                    }
                    activity.updateStatusViews(statusUpper, DetailTransaksiActivity.getStatusMessage(statusUpper, pesan),
                            "Serial Number / Token", serial);
                    // The receipt reads back the text views after the updates above, so those
                    // setText calls must come first.
                    activity.buildReceiptText(statusUpper, activity.referenceId,
                            activity.dateText.getText().toString(),
                            activity.productTypeText.getText().toString(),
                            activity.productNameText.getText().toString(),
                            activity.destinationText.getText().toString(),
                            activity.priceText.getText().toString(),
                            activity.adminFeeText.getText().toString(),
                            activity.totalText.getText().toString(),
                            "Serial Number / Token", serial);
                    activity.status = statusUpper;
                    // Final states stop polling; anything else checks again
                    switch (statusUpper) {
                        case "GAGAL":
                        case "BERHASIL":
                        case "REFUND":
                            // Clearing isPolling and removing pending pollRunnable callbacks stops
                            // further checks for these three terminal states.
                            activity.isPolling = false;
                            activity.handler.removeCallbacks(activity.pollRunnable);
                            break;
                        default:
                            // Any other status, including an empty one, schedules another check.
                            activity.scheduleRetry();
                            break;
                    }
                }
                return Unit.INSTANCE;
            }
            default:
            {
                // Modes other than 0 ignore data and only schedule a retry.
                this.activity.scheduleRetry();
                return Unit.INSTANCE;
            }
        }
    }
}

/*
 * Handles each barcode decoded by the scanner view and pulls a meter number of 10 to 13 digits out
 * of its text. It uses two flags on the activity, scannerActive and scanFinished, to decide
 * whether a result is still wanted. On success it fills the activity's input, refreshes the
 * product list, pauses the camera and updates the button, info text and toast. Otherwise it only
 * shows a hint, so scanning goes on.
 */
package unnamed;

import android.widget.Toast;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.obrerel.pulsa.TokenPlnActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class BarcodeResultHandler implements BarcodeCallback {
    public final TokenPlnActivity activity;

    public BarcodeResultHandler(TokenPlnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // Results are dropped unless the scanner is on and no number has been accepted yet.
        if (!activity.scannerActive) return;
        if (activity.scanFinished) return;

        String scanned = result.getText();
        // Null text is treated as empty, so it is ignored by the next check.
        if (scanned == null) {
            scanned = "";
        }
        if (scanned.length() == 0) return;

        String trimmed = StringsKt.trim(scanned).toString();
        // Every run of digits is a candidate; the length rules below pick among them.
        Sequence matches = new Regex("[0-9]+").findAll(trimmed, 0);
        Iterator iterator = SequencesKt.map(matches, match -> ((MatchResult) match).getValue()).iterator();

        // Collects the lazy sequence into a list so the two passes below can each walk it from the
        // start.
        Iterable candidates;
        if (!iterator.hasNext()) {
            candidates = CollectionsKt.emptyList();
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                candidates = CollectionsKt.listOf(first);
            } else {
                ArrayList list = new ArrayList<>();
                list.add(first);
                while (iterator.hasNext()) {
                    list.add(iterator.next());
                }
                candidates = list;
            }
        }

        // Prefer a candidate of 11 or 12 characters, then one of 10 to 13,
        // and fall back to all digits of the scanned text.
        String match = null;
        // For example, "ID 123456789012 X 45" yields the runs "123456789012" and "45", and the
        // first pass picks the 12-digit run.
        for (Object candidate : candidates) {
            String text = (String) candidate;
            if (text.length() == 11 || text.length() == 12) {
                match = text;
                break;
            }
        }
        // Reached when no run has 11 or 12 digits; a 10- or 13-digit run is then accepted.
        if (match == null) {
            for (Object candidate : candidates) {
                int length = ((String) candidate).length();
                if (10 <= length && length < 14) {
                    match = (String) candidate;
                    break;
                }
            }
        }

        String meterNumber = "";
        if (match != null) {
            meterNumber = match;
        } else {
            // Joins digits split by separators. For "1234-5678-901" the runs have 4, 4 and 3
            // digits, so no run passes, but the joined "12345678901" has 11 digits and is used.
            String onlyNumber = Pattern.compile("[^0-9]").matcher(trimmed).replaceAll("");
            if (onlyNumber.length() >= 10 && onlyNumber.length() < 14) {
                meterNumber = onlyNumber;
            }
        }

        // Only a 10 to 13 digit value gets here; any other result leaves meterNumber empty.
        if (meterNumber.length() >= 10) {
            // Set before the UI work, so a result that arrives meanwhile is dropped by the check
            // above.
            activity.scanFinished = true;
            activity.meterNumberInput.setText(meterNumber);
            activity.meterNumberInput.setSelection(meterNumber.length());
            activity.refreshProductList();

            // Turns off handling and pauses the camera preview until a rescan starts it again.
            activity.scannerActive = false;
            DecoratedBarcodeView scannerView = activity.barcodeScannerView;
            scannerView.getBarcodeView().pause();
            activity.scanButton.setText("Scan Lagi");
            activity.scannerInfoText.setText("Nomor meter berhasil discan. Silakan pilih nominal token.");
            Toast.makeText(activity, "Nomor meter berhasil discan", Toast.LENGTH_SHORT).show();
            return;
        }

        // The flags stay unchanged, so the next decoded frame is tried.
        activity.scannerInfoText.setText("Barcode terbaca, tapi belum cocok. Dekatkan kamera.");
    }
}

/*
 * Helpers for printing receipts over Bluetooth: receipt text has certain symbols replaced or
 * removed, a paired device is picked by its name, and text is written to an output stream as UTF-8
 * bytes.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.io.OutputStream;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public abstract class PrinterUtil {

    public static final UUID SPP_UUID = UUID.fromString(
            "00001101-0000-1000-8000-00805F9B34FB"
    );

    /**
     * Two symbols become the words BERHASIL and DIPROSES, five others are deleted, and surrounding
     * whitespace is trimmed; matching is case-sensitive and each emoji is matched as a whole
     * surrogate pair.
     */
    public static String normalizeReceiptText(String text) {
        String normalized = text;

        normalized = StringsKt.replace(normalized, "\u2713", "BERHASIL", false);
        normalized = StringsKt.replace(normalized, "\u2026", "DIPROSES", false);

        normalized = StringsKt.replace(normalized, "\u26a1", "", false);
        normalized = StringsKt.replace(normalized, "\ud83d\udcf1", "", false);
        normalized = StringsKt.replace(normalized, "\ud83e\uddfe", "", false);
        normalized = StringsKt.replace(normalized, "\ud83c\udfae", "", false);
        normalized = StringsKt.replace(normalized, "\u260e\ufe0f", "", false);

        return StringsKt.trim(normalized).toString();
    }

    /**
     * Returns null when nothing is paired. Otherwise it returns the first bonded device, in the
     * set's iteration order, whose lowercased name contains any keyword, or failing that the first
     * bonded device. For example, a device named Thermal-58 lowercases to thermal-58 and matches
     * thermal. A device with no name is treated as an empty string and never matches.
     */
    public static BluetoothDevice findPrinter(BluetoothAdapter adapter) {
        Set<BluetoothDevice> devices = adapter.getBondedDevices();

        if (devices == null || devices.isEmpty()) {
            return null;
        }

        List<String> keywords = ArraysKt.asList(
                new String[]{
                        "printer",
                        "thermal",
                        "pos",
                        "rpp",
                        "mtp",
                        "pt-",
                        "58"
                }
        );

        BluetoothDevice thermalPrinter = null;

        for (BluetoothDevice device : devices) {
            String deviceName = device.getName();
            String normalizedName;

            if (deviceName != null) {
                normalizedName = deviceName.toLowerCase(Locale.ROOT);
            } else {
                normalizedName = "";
            }

            boolean found = false;

            for (String keyword : keywords) {
                if (StringsKt.contains(normalizedName, keyword, false)) {
                    found = true;
                    break;
                }
            }

            if (found) {
                thermalPrinter = device;
                break;
            }
        }

        return thermalPrinter != null
                ? thermalPrinter
                : (BluetoothDevice) CollectionsKt.first(devices);
    }

    /**
     * Builds a separator of exactly 32 dash characters.
     */
    public static String dashLine() {
        char dash = "-".charAt(0);
        char[] chars = new char[32];
        for (int i = 0; i < 32; i++) {
            chars[i] = dash;
        }
        return new String(chars);
    }

    /**
     * Any exception from encoding or writing, including a checked IOException, is rethrown
     * unchanged through sneakyThrow, so callers receive it without a throws clause.
     */
    public static void writeText(OutputStream outputStream, String text) {
        try {
            byte[] bytes = text.getBytes(Charsets.UTF_8);
            outputStream.write(bytes);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

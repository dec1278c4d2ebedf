package unnamed;

import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

/** Digit grouping of amounts, and a prefixed value put into a TextView. */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    public static String format(String language, String country, long value) {
        return NumberFormat.getNumberInstance(new Locale(language, country)).format(value);
    }

    /** "Rp " plus the Indonesian digit grouping. */
    public static String formatCurrency(long value) {
        return "Rp " + format("id", "ID", value);
    }

    public static void setPrefixedText(String prefix, String value, TextView textView) {
        textView.setText(prefix + value);
    }
}

package unnamed;

import com.obrerel.pulsa.VoucherGameActivity;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * The voucher-game product order, a compareBy/thenBy chain built as (15, activity), (16, cmp15),
 * (17, cmp16). Mode 15 compares the amount parsed from name and code; it is the only key that needs
 * the activity, which is why the first comparator holds it. Modes 16 and 17 ask the comparator they
 * wrap first and break its ties: 16 by the normalised brand, 17 by the price.
 */
public final class SortComparator implements Comparator {
    public final int mode;
    public final Object target;

    public SortComparator(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        JSONObject a = (JSONObject) first;
        JSONObject b = (JSONObject) second;
        switch (mode) {
            case 15: {
                VoucherGameActivity activity = (VoucherGameActivity) target;
                long amountA = VoucherGameActivity.parseAmount(activity, a.optString("namaProduk", ""), a.optString("kodeProduk", ""));
                long amountB = VoucherGameActivity.parseAmount(activity, b.optString("namaProduk", ""), b.optString("kodeProduk", ""));
                return Long.compare(amountA, amountB);
            }
            case 16: {
                int previous = ((Comparator) target).compare(first, second);
                if (previous != 0) return previous;
                return VoucherGameActivity.normalizeOperator(VoucherGameActivity.operatorOf(a))
                        .compareTo(VoucherGameActivity.normalizeOperator(VoucherGameActivity.operatorOf(b)));
            }
            default: {
                int previous = ((Comparator) target).compare(first, second);
                if (previous != 0) return previous;
                return Long.compare(a.optLong("hargaJual", 0L), b.optLong("hargaJual", 0L));
            }
        }
    }
}

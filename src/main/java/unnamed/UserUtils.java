/*
 * Static readers for the stored login's user id and cached balance in the LOGIN preferences.
 */
package unnamed;

import android.content.Context;

/** Values of the stored login (LOGIN preferences). */
public final class UserUtils {

    private UserUtils() {
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("id_user", "");
    }

    /**
     * Returns 0 when saldo_uji was never stored.
     */
    public static long getSaldo(Context context) {
        return context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getLong("saldo_uji", 0L);
    }
}

/*
 * Handles the replies of VoucherGameActivity's network calls, one mode for each call outcome: 0 is
 * a balance reply, 1 a balance failure, 2 a product list reply, and any other mode a product
 * failure. A good balance reply saves the amount to login preferences and shows it formatted. A
 * good product reply refills the activity's shared product list with active items and renders it.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.obrerel.pulsa.R;
import com.obrerel.pulsa.VoucherGameActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VoucherGameCallback implements Function1 {
    public final int mode;
    public final VoucherGameActivity activity;
    public VoucherGameCallback(VoucherGameActivity ctx, int dataType) { this.mode = dataType; this.activity = ctx; }

    @Override
    public final Object invoke(Object json) {
        int mode = this.mode;
        VoucherGameActivity activity = this.activity;
        switch (mode) {
            case 0: {
                JSONObject it = (JSONObject) json;
                boolean ok = it.optBoolean("status", false);
                JSONObject data = it.optJSONObject("data");
                // The reply needs both a true status and a data object; otherwise the locally
                // stored balance is shown, as in mode 1.
                if (ok && data != null) {
                    long saldo = data.optLong("saldo", 0L);
                    activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putLong("saldo_uji", saldo).apply();
                    TextView tv = activity.findViewById(R.id.txtSaldoVoucherGame);
                    // The amount is formatted for the Indonesian locale and shown with the "Rp "
                    // prefix.
                    CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), tv);
                } else {
                    activity.showLocalBalance();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                activity.showLocalBalance();
                return Unit.INSTANCE;
            }
            case 2: {
                ArrayList list = activity.products;
                JSONObject productReply = (JSONObject) json;
                boolean ok = productReply.optBoolean("status", false);
                String message = productReply.optString("message", "Gagal mengambil produk voucher game");
                if (!ok) {
                    // productsLoaded is set to true in every product outcome, success or failure.
                    activity.productsLoaded = true;
                    activity.showMessage(message);
                    return Unit.INSTANCE;
                }
                // A missing data array is treated as empty, so the list is cleared and an empty
                // list is rendered.
                JSONArray data = productReply.optJSONArray("data");
                if (data == null) data = new JSONArray();
                // The list is cleared only after a successful reply, so a failed reply keeps the
                // products already loaded.
                list.clear();
                int i = 0;
                int len = data.length();
                while (i < len) {
                    JSONObject obj = data.optJSONObject(i);
                    if (obj != null) {
                        // Items with no statusProduk count as AKTIF; items with any other value
                        // are skipped, as are entries that are not objects.
                        String statusProduk = obj.optString("statusProduk", "AKTIF");
                        if (Intrinsics.areEqual(statusProduk, "AKTIF")) list.add(obj);
                    }
                    i++;
                }
                // The flag is set before renderProducts runs, so rendering sees the load as
                // finished.
                activity.productsLoaded = true;
                activity.renderProducts();
                return Unit.INSTANCE;
            }
            default: {
                activity.productsLoaded = true;
                activity.showMessage("Gagal memuat produk voucher game dari server.");
                return Unit.INSTANCE;
            }
        }
    }
}

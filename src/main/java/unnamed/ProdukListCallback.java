/*
 * Handles the balance and product-list replies of every screen built on BaseProdukActivity. The
 * balance branches cache a successful saldo and write it into balanceText, and otherwise call
 * showLocalBalance. The list branches first set productsLoaded. They then either refill the
 * activity's products list and call showProducts, or show an info line through showInfo.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.obrerel.pulsa.BaseProdukActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Balance and product list of the product screens that share BaseProdukActivity, in
 * PulsaListCallback's modes: 0 balance JSON, 1 balance error, 2 product list JSON, any other value
 * a product-load error.
 */
public final class ProdukListCallback implements Function1 {
    /**
     * Fixed at construction; it selects the branch that invoke takes.
     */
    public final int mode;
    public final BaseProdukActivity activity;

    public ProdukListCallback(BaseProdukActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        BaseProdukActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // A non-JSONObject argument in this mode throws ClassCastException.
                JSONObject response = (JSONObject) result;
                JSONObject data = response.optJSONObject("data");
                // Stored and shown on success; otherwise the stored balance is shown.
                if (response.optBoolean("status", false) && data != null) {
                    // A data object without saldo stores and shows 0 instead of the cached
                    // balance.
                    long balance = data.optLong("saldo", 0L);
                    // This is the key UserUtils.getSaldo reads, so the stored balance follows the
                    // newest successful reply.
                    activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putLong("saldo_uji", balance).apply();
                    CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", balance), activity.balanceText);
                } else {
                    activity.showLocalBalance();
                }
                return Unit.INSTANCE;
            }
            case 1:
                activity.showLocalBalance();
                return Unit.INSTANCE;
            case 2: {
                JSONObject response = (JSONObject) result;
                // The flag is set before the status check, so it means a reply arrived, not that
                // it succeeded. The default branch sets it as well.
                activity.productsLoaded = true;
                // A reply with status false returns before the clear below, so products keeps its
                // previous content.
                if (!response.optBoolean("status", false)) {
                    activity.showInfo("Gagal memuat produk dari server.");
                    return Unit.INSTANCE;
                }
                JSONArray items = response.optJSONArray("data");
                // A reply without a data array ends at the no-active-products message, just like
                // an empty array.
                if (items == null) {
                    items = new JSONArray();
                }
                ArrayList<JSONObject> products = activity.products;
                // The activity's own list is cleared in place, so showProducts reads the new
                // content through the same object.
                products.clear();
                // Non-object entries are skipped, and a missing statusProduk counts as AKTIF.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject product = items.optJSONObject(i);
                    if (product != null && Intrinsics.areEqual(product.optString("statusProduk", "AKTIF"), "AKTIF")) {
                        products.add(product);
                    }
                }
                // If every entry has a statusProduk other than AKTIF, all are filtered out and the
                // info line replaces the list.
                if (products.isEmpty()) {
                    activity.showInfo("Belum ada produk aktif dari server.");
                } else {
                    activity.showProducts();
                }
                return Unit.INSTANCE;
            }
            default:
                // The error text in result is not shown. The user gets a fixed toast plus the same
                // info line as a reply with status false.
                activity.productsLoaded = true;
                Toast.makeText(activity, "Gagal terhubung ke server. Silakan coba lagi.", Toast.LENGTH_LONG).show();
                activity.showInfo("Gagal memuat produk dari server.");
                return Unit.INSTANCE;
        }
    }
}

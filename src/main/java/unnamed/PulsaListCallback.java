/*
 * Handles HTTP results for PulsaActivity, and kind chooses the branch: 0 is a balance reply, 1 a
 * balance error, 2 a product-list reply, and any other value a product-list error. Balance
 * outcomes either store and display the server balance or fall back to the activity's local
 * balance. Product outcomes always mark products as loaded, then either refill the activity's
 * product list and call showProductsForNumber, or show an info message.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.PulsaActivity;
import com.obrerel.pulsa.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PulsaListCallback implements Function1 {
   public final int kind;
   public final PulsaActivity activity;

   public PulsaListCallback(PulsaActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object result) {
      switch (this.kind) {
         case 0: {
            JSONObject response = (JSONObject)result;
            boolean success = response.optBoolean("status", false);
            JSONObject data = response.optJSONObject("data");
            // A saved balance is shown as "Rp " plus the value formatted by CurrencyFormatter with
            // the id and ID arguments; a failed or data-less reply falls back to showLocalBalance.
            if (success && data != null) {
               long balance = data.optLong("saldo", 0L);
               PulsaActivity pulsaActivity = this.activity;
               SharedPreferences.Editor editor = pulsaActivity.getSharedPreferences("LOGIN", 0).edit();
               editor.putLong("saldo_uji", balance);
               editor.apply();
               TextView balanceText = (TextView)pulsaActivity.findViewById(R.id.txtSaldoPulsa);
               CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", balance), balanceText);
            } else {
               this.activity.showLocalBalance();
            }

            return Unit.INSTANCE;
         }
         case 1: {
            String error = (String)result;
            // The error text is not shown; the locally stored balance is displayed instead.
            this.activity.showLocalBalance();
            return Unit.INSTANCE;
         }
         case 2: {
            JSONObject response = (JSONObject)result;
            if (!response.optBoolean("status", false)) {
               PulsaActivity pulsaActivity = this.activity;
               pulsaActivity.productsLoaded = true;
               pulsaActivity.showInfo("Gagal memuat produk pulsa dari server.");
            } else {
               JSONArray items = response.optJSONArray("data");
               if (items == null) {
                  // A missing data array is treated as empty, which leads to the
                  // no-active-products message.
                  items = new JSONArray();
               }

               PulsaActivity pulsaActivity = this.activity;
               ArrayList products = pulsaActivity.products;
               // The shared list is cleared first, so a reload replaces earlier products rather
               // than appending to them.
               products.clear();
               int length = items.length();

               for (int i = 0; i < length; ++i) {
                  JSONObject product = items.optJSONObject(i);
                  // Items that are not objects are skipped, and a missing statusProduk counts as
                  // AKTIF: three entries with AKTIF, NONAKTIF and no status leave two products.
                  if (product != null && Intrinsics.areEqual(product.optString("statusProduk", "AKTIF"), "AKTIF")) {
                     products.add(product);
                  }
               }

               pulsaActivity.productsLoaded = true;
               if (products.isEmpty()) {
                  pulsaActivity.showInfo("Belum ada produk pulsa aktif dari server.");
               } else {
                  pulsaActivity.showProductsForNumber();
               }
            }

            return Unit.INSTANCE;
         }
         default: {
            String error = (String)result;
            PulsaActivity pulsaActivity = this.activity;
            pulsaActivity.productsLoaded = true;
            Toast.makeText(pulsaActivity, "Gagal terhubung ke server. Silakan coba lagi.", 1).show();
            this.activity.showInfo("Gagal memuat produk pulsa dari server.");
            return Unit.INSTANCE;
         }
      }
   }
}

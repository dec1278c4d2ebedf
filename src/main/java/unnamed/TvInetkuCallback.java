/*
 * Callback for the TV package screen. kind decides how it handles either a JSON reply or an error
 * string from a request the activity made. Balance replies store and show the balance. Package
 * replies rebuild the panel of purchase cards. Purchase replies report the outcome, refresh the
 * balance and packages, and on success with data open DetailTransaksiActivity. The package and
 * purchase handlers clear the activity's packagesRequested or pending flag first, whatever the
 * outcome.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.DetailTransaksiActivity;
import com.obrerel.pulsa.TvInetkuActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the handler: 0 and 1 for the balance, 2 and 3 for the package list, 4 and any other
 * value for the purchase. Every path that finishes returns the same Unit value.
 */
public final class TvInetkuCallback implements Function1 {
    /**
     * Chosen at construction and fixed for the callback's lifetime; it decides which branch of
     * invoke runs and what obj must be.
     */
    public final int kind;
    public final TvInetkuActivity activity;

    public TvInetkuCallback(TvInetkuActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch reads and updates this one activity's views and flags.
        TvInetkuActivity tvInetkuActivity = activity;
        switch (kind) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                // Success needs status true and a data object; the balance is read from its saldo
                // field, defaulting to 0.
                if (jSONObject.optBoolean("status", false) && jSONObject.optJSONObject("data") != null) {
                    long optLong = jSONObject.optJSONObject("data").optLong("saldo", 0L);
                    // Stores the balance in the private LOGIN preferences before showing it;
                    // apply() writes in the background.
                    tvInetkuActivity.getSharedPreferences("LOGIN", 0).edit().putLong("saldo_uji", optLong).apply();
                    TextView textView = tvInetkuActivity.balanceText;
                    if (textView != null) {
                        // Shows the amount grouped for the id-ID locale after an "Rp " prefix.
                        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", optLong), textView);
                    } else {
                        // The view field is never assigned, so the Kotlin runtime throws here; the
                        // throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("txtSaldoTvInetku");
                        throw null;
                    }
                } else {
                    // A reply without status true or without a data object shows the fallback
                    // balance instead.
                    tvInetkuActivity.showLocalBalance();
                }
                return Unit.INSTANCE;
            case 1:
                // The argument is ignored; this failure path only shows the fallback balance.
                tvInetkuActivity.showLocalBalance();
                return Unit.INSTANCE;
            case 2:
                JSONObject packagesReply = (JSONObject) obj;
                // Cleared before parsing, so a failed or empty reply also permits a new package
                // request.
                tvInetkuActivity.packagesRequested = false;
                boolean optBoolean = packagesReply.optBoolean("status", false);
                String optString = packagesReply.optString("message", "Gagal mengambil produk");
                JSONArray optJSONArray = packagesReply.optJSONArray("data");
                // A missing data field becomes an empty array, so the length checks below need no
                // null test.
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                // On status false only the message is shown, and any cards already in the panel
                // are left as they are.
                if (!optBoolean) {
                    TextView txtInfo = tvInetkuActivity.infoText;
                    if (txtInfo != null) {
                        txtInfo.setText(optString);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                        throw null;
                    }
                } else {
                    ViewGroup viewGroup = tvInetkuActivity.packagePanel;
                    if (viewGroup != null) {
                        // Old cards are removed first, so a repeated load does not pile up
                        // duplicates.
                        viewGroup.removeAllViews();
                        if (optJSONArray.length() <= 0) {
                            TextView txtInfo = tvInetkuActivity.infoText;
                            if (txtInfo != null) {
                                txtInfo.setText("Belum ada paket TV Inetku yang aktif. Silakan coba lagi nanti.");
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                                throw null;
                            }
                        } else {
                            TextView txtInfo = tvInetkuActivity.infoText;
                            if (txtInfo != null) {
                                txtInfo.setText("Pilih paket, lalu tekan Beli. Kode langganan akan tampil setelah transaksi berhasil.");
                                int length = optJSONArray.length();
                                for (int index = 0; index < length; index++) {
                                    // Entries that are not JSON objects come back null and are
                                    // skipped without a card.
                                    JSONObject optJSONObject = optJSONArray.optJSONObject(index);
                                    if (optJSONObject != null) {
                                        String namaProduk = optJSONObject.optString("namaProduk", "TV Inetku");
                                        String kodeProduk = optJSONObject.optString("kodeProduk", "");
                                        // A missing price shows as 0, and the card can still be
                                        // bought.
                                        long hargaJual = optJSONObject.optLong("hargaJual", 0L);
                                        LinearLayout linearLayout = new LinearLayout(tvInetkuActivity);
                                        // Orientation 1 is vertical, so name, price, note and
                                        // button stack top to bottom.
                                        linearLayout.setOrientation(1);
                                        linearLayout.setPadding(tvInetkuActivity.dp(14), tvInetkuActivity.dp(14), tvInetkuActivity.dp(14), tvInetkuActivity.dp(14));
                                        // -1 is 0xFFFFFFFF, opaque white.
                                        linearLayout.setBackgroundColor(-1);
                                        // Full width (MATCH_PARENT) and wrapped height, with a 12
                                        // dp bottom margin that separates the cards.
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                                        layoutParams.setMargins(0, 0, 0, tvInetkuActivity.dp(12));
                                        linearLayout.setLayoutParams(layoutParams);
                                        TextView textView5 = new TextView(tvInetkuActivity);
                                        textView5.setText(namaProduk);
                                        textView5.setTextSize(17.0f);
                                        textView5.setTextColor(Color.parseColor("#102A23"));
                                        // Style 1 is bold on the default typeface.
                                        textView5.setTypeface(null, 1);
                                        TextView textView6 = new TextView(tvInetkuActivity);
                                        textView6.setText("Rp " + CurrencyFormatter.format("id", "ID", hargaJual));
                                        textView6.setTextSize(20.0f);
                                        textView6.setTextColor(Color.parseColor("#00A9A3"));
                                        textView6.setTypeface(null, 1);
                                        textView6.setPadding(0, tvInetkuActivity.dp(8), 0, 0);
                                        TextView textView7 = new TextView(tvInetkuActivity);
                                        textView7.setText("Kode langganan diberikan otomatis setelah pembayaran berhasil.");
                                        textView7.setTextSize(13.0f);
                                        textView7.setTextColor(Color.parseColor("#5F6B65"));
                                        textView7.setPadding(0, tvInetkuActivity.dp(8), 0, 0);
                                        TextView textView8 = new TextView(tvInetkuActivity);
                                        textView8.setText("Beli Paket");
                                        // Gravity 17 is CENTER, which centers the button label.
                                        textView8.setGravity(17);
                                        textView8.setTextSize(15.0f);
                                        textView8.setTextColor(-1);
                                        textView8.setTypeface(null, 1);
                                        textView8.setBackgroundColor(Color.parseColor("#00A9A3"));
                                        // The button spans the card width at a fixed 46 dp height.
                                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, tvInetkuActivity.dp(46));
                                        layoutParams2.setMargins(0, tvInetkuActivity.dp(14), 0, 0);
                                        textView8.setLayoutParams(layoutParams2);
                                        // The listener captures this card's product code, name and
                                        // price, so each button buys its own package.
                                        textView8.setOnClickListener(new PurchaseClickListener(tvInetkuActivity, kodeProduk, namaProduk, hargaJual, 6));
                                        linearLayout.addView(textView5);
                                        linearLayout.addView(textView6);
                                        linearLayout.addView(textView7);
                                        linearLayout.addView(textView8);
                                        // The panel field is read again for each card; if it is
                                        // unassigned, the Kotlin runtime throws here.
                                        ViewGroup cardParent = tvInetkuActivity.packagePanel;
                                        if (cardParent != null) {
                                            cardParent.addView(linearLayout);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("panelProdukTvInetku");
                                            throw null;
                                        }
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("panelProdukTvInetku");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 3:
                // Load failure: the error text fills the info line and a long toast (duration 1 is
                // LENGTH_LONG).
                String loadError = (String) obj;
                tvInetkuActivity.packagesRequested = false;
                TextView loadInfo = tvInetkuActivity.infoText;
                if (loadInfo != null) {
                    loadInfo.setText(loadError);
                    Toast.makeText(tvInetkuActivity, loadError, 1).show();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                throw null;
            case 4:
                JSONObject purchaseReply = (JSONObject) obj;
                // Cleared first, so a new purchase can start whatever this reply says.
                tvInetkuActivity.pending = false;
                boolean purchaseOk = purchaseReply.optBoolean("status", false);
                String purchaseMessage = purchaseReply.optString("message", "Transaksi diproses");
                // May be null; the detail screen is then skipped, but the success message, balance
                // refresh and package reload still happen.
                JSONObject purchaseData = purchaseReply.optJSONObject("data");
                if (purchaseOk) {
                    TextView purchaseInfo = tvInetkuActivity.infoText;
                    if (purchaseInfo != null) {
                        purchaseInfo.setText("Pembelian berhasil");
                        Toast.makeText(tvInetkuActivity, "Pembelian TV Inetku berhasil", 1).show();
                        // Balance and package list are refreshed after the purchase, before the
                        // detail screen opens.
                        tvInetkuActivity.refreshBalance();
                        tvInetkuActivity.loadPackages();
                        if (purchaseData != null) {
                            Intent intent = new Intent(tvInetkuActivity, DetailTransaksiActivity.class);
                            // Each detail field falls back to a fixed default when the reply omits
                            // it. Reference and subscription code fall back to empty strings.
                            intent.putExtra("STATUS", purchaseData.optString("statusTransaksi", "BERHASIL"));
                            intent.putExtra("PESAN_STATUS", purchaseData.optString("pesan", "Pembelian TV Inetku berhasil"));
                            intent.putExtra("REFERENSI", purchaseData.optString("refId", ""));
                            // The timestamp is the device's current time, formatted as yyyy-MM-dd
                            // HH:mm:ss; the reply supplies no time.
                            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("id", "ID")).format(new Date());
                            intent.putExtra("TANGGAL", format);
                            intent.putExtra("JENIS_PRODUK", "TV INETKU");
                            intent.putExtra("NAMA_PRODUK", purchaseData.optString("namaProduk", "TV Inetku"));
                            intent.putExtra("LABEL_TUJUAN", "Layanan");
                            intent.putExtra("TUJUAN", "TV Inetku");
                            intent.putExtra("LABEL_INFO_PRODUK", "Kode Langganan");
                            intent.putExtra("INFO_PRODUK", purchaseData.optString("serialNumber", ""));
                            // The admin fee is fixed at 0, so the total shown equals the price. A
                            // price of 50000 gives the same formatted value for both.
                            intent.putExtra("HARGA_PRODUK", CurrencyFormatter.formatCurrency(purchaseData.optLong("hargaJual", 0L)));
                            intent.putExtra("BIAYA_ADMIN", CurrencyFormatter.formatCurrency(0L));
                            intent.putExtra("TOTAL_BAYAR", CurrencyFormatter.formatCurrency(purchaseData.optLong("hargaJual", 0L)));
                            tvInetkuActivity.startActivity(intent);
                        }
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                    throw null;
                }
                // A status-false reply shows the server message and still refreshes balance and
                // packages, but opens no detail screen.
                TextView purchaseInfo = tvInetkuActivity.infoText;
                if (purchaseInfo != null) {
                    purchaseInfo.setText(purchaseMessage);
                    Toast.makeText(tvInetkuActivity, purchaseMessage, 1).show();
                    tvInetkuActivity.refreshBalance();
                    tvInetkuActivity.loadPackages();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                throw null;
            default:
                // Purchase request failure: the error string goes to the info line and a long
                // toast, with no refresh.
                String purchaseError = (String) obj;
                tvInetkuActivity.pending = false;
                TextView errorInfo = tvInetkuActivity.infoText;
                if (errorInfo != null) {
                    errorInfo.setText(purchaseError);
                    Toast.makeText(tvInetkuActivity, purchaseError, 1).show();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                throw null;
        }
    }
}

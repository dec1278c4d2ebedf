/*
 * Answers the PPOB product screen's two requests, picking the branch by mode. The balance request
 * either caches and shows the server saldo or falls back to showLocalBalance. The product request
 * refills the activity's produkList with active entries and rebuilds panelProdukPpob with one card
 * each. After a reply with status true, produkList holds exactly that reply's active products.
 * Each card's tap listener keeps its own product and passes its codes and admin fee on to
 * CekTagihanActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrerel.pulsa.CekTagihanActivity;
import com.obrerel.pulsa.PpobProdukActivity;
import com.obrerel.pulsa.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mode 0 handles a balance response and 1 a balance failure. Mode 2 handles the PPOB product list;
 * any other mode handles a failed list request.
 */
public final class PpobProdukCallback implements Function1 {
    /**
     * The screen whose views, lists and helpers every branch reads and writes.
     */
    public final PpobProdukActivity activity;
    /**
     * Fixed at construction. 0 and 1 serve the balance request, while 2 and any other value serve
     * the product request.
     */
    public final int mode;

    public PpobProdukCallback(PpobProdukActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        PpobProdukActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // The cast expects the parsed JSON reply, so any other argument in this mode
                // throws ClassCastException.
                JSONObject response = (JSONObject) obj;
                JSONObject data = response.optJSONObject("data");
                // Both conditions must hold, so a reply with status true but no data object also
                // falls back; {"status":true} alone shows the local balance.
                if (response.optBoolean("status", false) && data != null) {
                    // A data object without saldo reads as 0, so Rp 0 is stored and shown rather
                    // than falling back.
                    long saldo = data.optLong("saldo", 0L);
                    // UserUtils.getSaldo reads this same saldo_uji key in LOGIN, so other code
                    // sees the newest server balance.
                    activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putLong("saldo_uji", saldo).apply();
                    TextView tv = (TextView) activity.findViewById(R.id.txtSaldoPpobProduk);
                    // The amount is formatted for the id-ID locale before the Rp prefix is put in
                    // front.
                    CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), tv);
                } else {
                    activity.showLocalBalance();
                }
                return Unit.INSTANCE;
            }
            case 1:
                // The failed request leaves the cached saldo_uji untouched and takes the same
                // fallback as an unsuccessful reply.
                activity.showLocalBalance();
                return Unit.INSTANCE;
            case 2: {
                JSONObject body = (JSONObject) obj;
                // produkList is not cleared on this path, so entries from an earlier successful
                // load stay in it.
                if (!body.optBoolean("status", false)) {
                    // An absent message becomes an empty string, and it goes through the same
                    // toProductErrorMessage mapping as the transport error in the default branch.
                    activity.showMessage(PpobProdukActivity.toProductErrorMessage(body.optString("message", "")));
                    return Unit.INSTANCE;
                }
                JSONArray data = body.optJSONArray("data");
                // A missing or non-array data field is treated as an empty list, which then ends
                // at the not-available message.
                if (data == null) data = new JSONArray();
                // The list is cleared before the loop so that a reload replaces entries instead of
                // appending; duplicates within one reply are kept.
                activity.produkList.clear();
                for (int i = 0; i < data.length(); i++) {
                    // optJSONObject gives null for entries that are not objects, and the null
                    // check skips them.
                    JSONObject item = data.optJSONObject(i);
                    // Only active products are offered, as on the other product screens.
                    if (item != null && Intrinsics.areEqual(item.optString("statusProduk", "AKTIF"), "AKTIF")) {
                        activity.produkList.add(item);
                    }
                }
                // The list is empty after filtering for an empty array, a missing data field, or
                // entries whose statusProduk is all other than AKTIF; the panel is left untouched
                // in that case.
                if (activity.produkList.isEmpty()) {
                    activity.showMessage("Produk PPOB belum tersedia.");
                    return Unit.INSTANCE;
                }
                // For a judulLayanan T the info line reads "Pilih layanan T.".
                activity.txtInfoPpobProduk.setText("Pilih layanan " + activity.judulLayanan + ".");
                // Old cards are removed first, so a second successful load does not show each
                // product twice.
                activity.panelProdukPpob.removeAllViews();
                // Cards follow the server's order, since produkList is not sorted here.
                for (Object o : activity.produkList) {
                    activity.panelProdukPpob.addView(kartuProduk(activity, (JSONObject) o));
                }
                return Unit.INSTANCE;
            }
            default:
                // Here obj is the error text; the String cast throws for any other type.
                activity.showMessage(PpobProdukActivity.toProductErrorMessage((String) obj));
                return Unit.INSTANCE;
        }
    }

    /** One product card; a tap opens the bill check of that product. */
    private static LinearLayout kartuProduk(PpobProdukActivity activity, JSONObject item) {
        // An unnamed product takes the screen's service title, and that same fallback is sent as
        // JENIS_TAGIHAN.
        String namaProduk = item.optString("namaProduk", activity.judulLayanan);
        // A missing fee reads as 0 and is both displayed and passed on as that value.
        long biayaAdmin = item.optLong("biayaAdmin", 0L);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // dpToPx converts density-independent sizes to pixels, so the corner radius and border
        // scale with screen density.
        bg.setCornerRadius(activity.dpToPx(6));
        bg.setStroke(activity.dpToPx(1), Color.parseColor("#E8EFEB"));
        card.setBackground(bg);
        card.setPadding(activity.dpToPx(14), activity.dpToPx(12), activity.dpToPx(14), activity.dpToPx(12));
        // Each card spans the full width and wraps its height; the 10 dp top margin separates
        // stacked cards and also pushes the first card down.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, activity.dpToPx(10), 0, 0);
        card.setLayoutParams(lp);

        TextView txtNama = new TextView(activity);
        txtNama.setText(activity.ikonLayanan + "  " + namaProduk);
        txtNama.setTextColor(Color.parseColor("#102A23"));
        txtNama.setTextSize(15f);
        txtNama.setTypeface(null, Typeface.BOLD);

        TextView txtAdmin = new TextView(activity);
        // The fee uses formatCurrency, a different helper from the format and setPrefixedText pair
        // used for the balance.
        txtAdmin.setText("Biaya admin " + CurrencyFormatter.formatCurrency(biayaAdmin));
        txtAdmin.setTextColor(Color.parseColor("#61736C"));
        txtAdmin.setTextSize(12f);
        txtAdmin.setPadding(0, activity.dpToPx(4), 0, 0);

        card.addView(txtNama);
        card.addView(txtAdmin);

        // The lambda captures this card's item, namaProduk and biayaAdmin, so each card opens its
        // own product even after produkList is refilled.
        card.setOnClickListener(view -> {
            Intent intent = new Intent(activity, CekTagihanActivity.class);
            intent.putExtra("JENIS_TAGIHAN", namaProduk);
            intent.putExtra("IKON_TAGIHAN", activity.ikonLayanan);
            // The product's own menuPpob takes precedence over the screen's. A missing kodeProduk
            // or kodeBayar is sent as an empty string.
            intent.putExtra("MENU_PPOB", item.optString("menuPpob", activity.menuPpob));
            intent.putExtra("KODE_PRODUK_PPOB", item.optString("kodeProduk", ""));
            intent.putExtra("KODE_BAYAR_PPOB", item.optString("kodeBayar", ""));
            intent.putExtra("BIAYA_ADMIN_PPOB", biayaAdmin);
            activity.startActivity(intent);
        });
        return card;
    }
}

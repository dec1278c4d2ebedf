package unnamed;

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
    public final PpobProdukActivity activity;
    public final int mode;

    public PpobProdukCallback(PpobProdukActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        PpobProdukActivity a = this.activity;
        switch (this.mode) {
            case 0: {
                JSONObject it = (JSONObject) obj;
                JSONObject data = it.optJSONObject("data");
                if (it.optBoolean("status", false) && data != null) {
                    long saldo = data.optLong("saldo", 0L);
                    a.getSharedPreferences("LOGIN", 0).edit().putLong("saldo_uji", saldo).apply();
                    TextView tv = (TextView) a.findViewById(R.id.txtSaldoPpobProduk);
                    CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), tv);
                } else {
                    a.showLocalBalance();
                }
                return Unit.INSTANCE;
            }
            case 1:
                a.showLocalBalance();
                return Unit.INSTANCE;
            case 2: {
                JSONObject body = (JSONObject) obj;
                if (!body.optBoolean("status", false)) {
                    a.showMessage(PpobProdukActivity.toProductErrorMessage(body.optString("message", "")));
                    return Unit.INSTANCE;
                }
                JSONArray data = body.optJSONArray("data");
                if (data == null) data = new JSONArray();
                a.produkList.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    // Only active products are offered, as on the other product screens.
                    if (item != null && Intrinsics.areEqual(item.optString("statusProduk", "AKTIF"), "AKTIF")) {
                        a.produkList.add(item);
                    }
                }
                if (a.produkList.isEmpty()) {
                    a.showMessage("Produk PPOB belum tersedia.");
                    return Unit.INSTANCE;
                }
                a.txtInfoPpobProduk.setText("Pilih layanan " + a.judulLayanan + ".");
                a.panelProdukPpob.removeAllViews();
                for (Object o : a.produkList) {
                    a.panelProdukPpob.addView(kartuProduk(a, (JSONObject) o));
                }
                return Unit.INSTANCE;
            }
            default:
                a.showMessage(PpobProdukActivity.toProductErrorMessage((String) obj));
                return Unit.INSTANCE;
        }
    }

    /** One product card; a tap opens the bill check of that product. */
    private static LinearLayout kartuProduk(PpobProdukActivity a, JSONObject item) {
        String namaProduk = item.optString("namaProduk", a.judulLayanan);
        long biayaAdmin = item.optLong("biayaAdmin", 0L);

        LinearLayout card = new LinearLayout(a);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(a.dpToPx(6));
        bg.setStroke(a.dpToPx(1), Color.parseColor("#E8EFEB"));
        card.setBackground(bg);
        card.setPadding(a.dpToPx(14), a.dpToPx(12), a.dpToPx(14), a.dpToPx(12));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
        lp.setMargins(0, a.dpToPx(10), 0, 0);
        card.setLayoutParams(lp);

        TextView txtNama = new TextView(a);
        txtNama.setText(a.ikonLayanan + "  " + namaProduk);
        txtNama.setTextColor(Color.parseColor("#102A23"));
        txtNama.setTextSize(15f);
        txtNama.setTypeface(null, Typeface.BOLD);

        TextView txtAdmin = new TextView(a);
        txtAdmin.setText("Biaya admin " + CurrencyFormatter.formatCurrency(biayaAdmin));
        txtAdmin.setTextColor(Color.parseColor("#61736C"));
        txtAdmin.setTextSize(12f);
        txtAdmin.setPadding(0, a.dpToPx(4), 0, 0);

        card.addView(txtNama);
        card.addView(txtAdmin);

        card.setOnClickListener(view -> {
            Intent intent = new Intent(a, CekTagihanActivity.class);
            intent.putExtra("JENIS_TAGIHAN", namaProduk);
            intent.putExtra("IKON_TAGIHAN", a.ikonLayanan);
            intent.putExtra("MENU_PPOB", item.optString("menuPpob", a.menuPpob));
            intent.putExtra("KODE_PRODUK_PPOB", item.optString("kodeProduk", ""));
            intent.putExtra("KODE_BAYAR_PPOB", item.optString("kodeBayar", ""));
            intent.putExtra("BIAYA_ADMIN_PPOB", biayaAdmin);
            a.startActivity(intent);
        });
        return card;
    }
}

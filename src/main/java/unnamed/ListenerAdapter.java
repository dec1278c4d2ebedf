package unnamed;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.RiwayatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the history: mode 0 gets the transaksi/riwayat.php JSON and lists the deposits
 * together with its transactions; mode 1 gets an error String and lists the deposits alone.
 */
public final class ListenerAdapter implements Function1 {
    public final RiwayatActivity activity;
    public final JSONArray deposits;
    public final int mode;

    public ListenerAdapter(RiwayatActivity activity, JSONArray deposits, int mode) {
        this.activity = activity;
        this.deposits = deposits;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        ArrayList<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < deposits.length(); i++) {
            items.add(deposits.optJSONObject(i));
        }
        if (mode == 0) {
            JSONObject json = (JSONObject) obj;
            JSONArray data = json.optJSONArray("data");
            if (!json.optBoolean("status", false)) {
                Toast.makeText(activity, RiwayatActivity.toastText(json.optString("message", "")), Toast.LENGTH_SHORT).show();
            } else if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    items.add(data.optJSONObject(i));
                }
            }
        } else {
            Toast.makeText(activity, RiwayatActivity.toastText((String) obj), Toast.LENGTH_SHORT).show();
        }

        // The server sends every item of the user; the date and status filters are applied here.
        ArrayList<JSONObject> shown = new ArrayList<>();
        for (JSONObject item : items) {
            if (item != null && item.optString("tanggalTransaksi", "").startsWith(activity.selectedDate)
                    && matchesStatus(item.optString("statusTransaksi", "").toUpperCase(Locale.ROOT))) {
                shown.add(item);
            }
        }
        // Newest first: the "yyyy-MM-dd HH:mm:ss" texts sort as the times do.
        Collections.sort(shown, (a, b) -> b.optString("tanggalTransaksi", "").compareTo(a.optString("tanggalTransaksi", "")));

        activity.panelRiwayat.removeAllViews();
        activity.txtInfoRiwayat.setText(shown.isEmpty() ? "Belum ada riwayat pada tanggal ini" : shown.size() + " riwayat");
        for (JSONObject item : shown) {
            String status = item.optString("statusTransaksi", "");
            String nama = item.optString("namaProduk", "-");
            String tanggal = item.optString("tanggalTransaksi", "");
            String total = "Rp " + CurrencyFormatter.format("id", "ID", item.optLong("totalBayar", item.optLong("hargaJual", 0L)));
            // The receipt dialog reads a labelled text; the server's own is used when it sends one.
            String detail = item.optString("detail", "");
            if (detail.length() == 0) {
                detail = status + "\nRef: " + item.optString("refId", "") + "\nProduk: " + nama + "\nTujuan: "
                        + item.optString("tujuan", "") + "\nTotal Bayar: " + total + "\nTanggal: " + tanggal;
            }
            TextView row = new TextView(activity);
            row.setText(nama + "  •  " + status + "\n" + total + "  •  " + tanggal);
            row.setTextColor(Color.parseColor("#102A23"));
            row.setPadding(0, activity.dpToPx(10), 0, activity.dpToPx(10));
            row.setOnClickListener(new RiwayatDetailListener(activity, detail));
            activity.panelRiwayat.addView(row);
        }
        return Unit.INSTANCE;
    }

    // DIPROSES also takes the other waiting states (a deposit waits as MENUNGGU), as the receipt
    // dialog groups them.
    public final boolean matchesStatus(String status) {
        switch (activity.selectedStatus) {
            case "DIPROSES":
                return status.equals("DIPROSES") || status.equals("PENDING") || status.equals("MENUNGGU");
            case "BERHASIL":
                return status.equals("BERHASIL");
            default:
                return true;
        }
    }
}

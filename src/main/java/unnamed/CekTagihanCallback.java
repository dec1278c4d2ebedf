package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.CekTagihanActivity;
import com.obrerel.pulsa.DetailTransaksiActivity;
import com.obrerel.pulsa.R;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Mode 0 handles a failed bill-check request, 1 a poll reply and 2 a failed poll. Mode 3 handles a
 * balance response and 4 a balance failure. Mode 5 handles a payment reply and any other mode a
 * failed payment request.
 */
public final class CekTagihanCallback implements Function1 {
    public final CekTagihanActivity activity;
    public final int mode;

    public CekTagihanCallback(CekTagihanActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        CekTagihanActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // The check request did not reach the server; the same reset as a rejected check
                // in ResponseHandler kind 0.
                String message = CekTagihanActivity.pesanTagihanAman((String) obj);
                activity.sedangMemproses = false;
                activity.btnCekTagihan.setText("Cek Tagihan");
                activity.resetCekTagihan();
                activity.tampilkanPesanAman(message, Toast.LENGTH_LONG);
                activity.txtJenisTagihan.setText(activity.jenisTagihan + "\n\n" + message);
                return Unit.INSTANCE;
            }
            case 1: {
                // Polling was stopped (screen closed or gave up) while this reply was on its way.
                if (!activity.cekTagihanPolling) return Unit.INSTANCE;
                JSONObject body = (JSONObject) obj;
                boolean ok = body.optBoolean("status", false);
                JSONObject data = body.optJSONObject("data");
                // The same pending rule as ResponseHandler kind 0.
                boolean pending;
                if (ok) {
                    String statusCek = data != null ? data.optString("statusCek", "") : "";
                    pending = statusCek.equalsIgnoreCase("DIPROSES") || (data != null ? data.optLong("totalBayar", 0L) : 0L) <= 0L;
                } else {
                    pending = data != null && data.optString("refId", "").length() > 0
                            && StringsKt.contains(body.optString("message", ""), "belum", true);
                }
                if (pending) {
                    // Not through kind 0: prosesCekTagihanPending would restart the poll count,
                    // and polling would never give up.
                    activity.startCekTagihanPolling();
                    return Unit.INSTANCE;
                }
                activity.stopCekTagihanPolling();
                // Never pending here, so kind 0 only shows the bill or the error.
                return new ResponseHandler(activity, activity.idPelangganCekTagihan, 0).invoke(body);
            }
            case 2:
                // A failed poll is retried at the next interval; the poll count still ends it.
                activity.startCekTagihanPolling();
                return Unit.INSTANCE;
            case 3: {
                JSONObject body = (JSONObject) obj;
                JSONObject data = body.optJSONObject("data");
                if (body.optBoolean("status", false) && data != null) {
                    long saldo = data.optLong("saldo", 0L);
                    activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putLong("saldo_uji", saldo).apply();
                    TextView tv = activity.findViewById(R.id.txtSaldoCekTagihan);
                    CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), tv);
                } else {
                    activity.tampilkanSaldoCekTagihan();
                }
                return Unit.INSTANCE;
            }
            case 4:
                activity.tampilkanSaldoCekTagihan();
                return Unit.INSTANCE;
            case 5: {
                JSONObject body = (JSONObject) obj;
                activity.sedangMemproses = false;
                activity.btnBayarTagihan.setText("Bayar Tagihan");
                // The balance is fetched again on every outcome, as the purchase screen does.
                activity.ambilSaldoCekTagihan();
                JSONObject data = body.optJSONObject("data");
                if (!body.optBoolean("status", false) || data == null) {
                    activity.tampilkanPesanAman(body.optString("message", "Pembayaran tagihan belum bisa diproses"), Toast.LENGTH_LONG);
                    return Unit.INSTANCE;
                }
                String statusTransaksi = data.optString("statusTransaksi", "DIPROSES");
                String pesanStatus = switch (statusTransaksi.toUpperCase(Locale.ROOT)) {
                    case "BERHASIL" -> "Transaksi berhasil";
                    case "GAGAL", "REFUND" -> "Transaksi gagal";
                    default -> "Transaksi sedang diproses";
                };
                Intent intent = new Intent(activity, DetailTransaksiActivity.class);
                intent.putExtra("STATUS", statusTransaksi);
                intent.putExtra("PESAN_STATUS", pesanStatus);
                intent.putExtra("REFERENSI", data.optString("refId", "-"));
                intent.putExtra("JENIS_PRODUK", activity.jenisTagihan);
                intent.putExtra("NAMA_PRODUK", data.optString("namaProduk", activity.jenisTagihan));
                intent.putExtra("LABEL_TUJUAN", "ID Pelanggan");
                intent.putExtra("TUJUAN", activity.idPelangganCekTagihan);
                // The amounts are the checked bill's, the ones the user agreed to pay.
                intent.putExtra("HARGA_PRODUK", CurrencyFormatter.formatCurrency(activity.jumlahTagihanAngka));
                intent.putExtra("BIAYA_ADMIN", CurrencyFormatter.formatCurrency(activity.biayaAdminAngka));
                intent.putExtra("TOTAL_BAYAR", CurrencyFormatter.formatCurrency(activity.totalBayarTagihanAngka));
                intent.putExtra("INFO_PRODUK", data.optString("serialNumber", ""));
                activity.startActivity(intent);
                // The paid check cannot be paid again from a screen left in the back stack.
                activity.finish();
                return Unit.INSTANCE;
            }
            default:
                activity.sedangMemproses = false;
                activity.btnBayarTagihan.setText("Bayar Tagihan");
                activity.tampilkanPesanAman((String) obj, Toast.LENGTH_LONG);
                return Unit.INSTANCE;
        }
    }
}

package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obrerel.pulsa.CekTagihanActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Mode 0 leaves the screen, 1 checks the typed customer id and 2 pays the checked bill.
 */
public final class CekTagihanClickListener implements View.OnClickListener {
    public final CekTagihanActivity activity;
    public final int mode;

    public CekTagihanClickListener(CekTagihanActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        CekTagihanActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // One check (with its polls) at a time.
                if (activity.sedangMemproses) return;
                String idPelanggan = StringsKt.trim(activity.inputIdPelanggan.getText().toString()).toString();
                if (idPelanggan.isEmpty()) {
                    activity.inputIdPelanggan.setError("ID pelanggan wajib diisi");
                    return;
                }
                String token = activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("token_login", "");
                // Bills are checked by the server only; the local test mode has no token.
                if (token == null || token.isEmpty()) {
                    activity.tampilkanPesanAman("Silakan login ke server untuk cek tagihan.", Toast.LENGTH_LONG);
                    return;
                }
                activity.sedangMemproses = true;
                activity.tagihanSudahDicek = true;
                activity.btnCekTagihan.setText("Memproses...");
                activity.resetCekTagihan();
                activity.tampilkanStatusMengecek();
                // ResponseHandler kind 0 tells an answered bill from a pending one; a pending one
                // starts the polling of IndexedRunnable 3.
                new Thread(new HttpRequestTask("ppob/cek_tagihan.php", MapsKt.mapOf(
                        new Pair("token_login", token),
                        new Pair("kode_produk", activity.kodeProdukPpob),
                        new Pair("id_pelanggan", idPelanggan)),
                        new CekTagihanCallback(activity, 0),
                        new ResponseHandler(activity, idPelanggan, 0))).start();
                return;
            }
            default: {
                if (activity.sedangMemproses) return;
                // The pay button is shown only after a check with a total above zero.
                if (!activity.bolehBayarTagihan || activity.totalBayarTagihanAngka <= 0L) {
                    activity.tampilkanPesanAman("Cek tagihan terlebih dahulu.", Toast.LENGTH_SHORT);
                    return;
                }
                String token = activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("token_login", "");
                activity.sedangMemproses = true;
                activity.btnBayarTagihan.setText("Memproses...");
                // The server pays the check it answered under this ref, with the pay code of the
                // product.
                new Thread(new HttpRequestTask("ppob/bayar_tagihan.php", MapsKt.mapOf(
                        new Pair("token_login", token),
                        new Pair("ref_id", activity.refIdCekTagihan),
                        new Pair("kode_produk", activity.kodeBayarTagihanDariIntent)),
                        new CekTagihanCallback(activity, 6),
                        new CekTagihanCallback(activity, 5))).start();
            }
        }
    }
}

package unnamed;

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
        CekTagihanActivity a = this.activity;
        switch (this.mode) {
            case 0:
                a.finish();
                return;
            case 1: {
                // One check (with its polls) at a time.
                if (a.sedangMemproses) return;
                String idPelanggan = StringsKt.trim(a.inputIdPelanggan.getText().toString()).toString();
                if (idPelanggan.isEmpty()) {
                    a.inputIdPelanggan.setError("ID pelanggan wajib diisi");
                    return;
                }
                String token = a.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                // Bills are checked by the server only; the local test mode has no token.
                if (token == null || token.isEmpty()) {
                    a.tampilkanPesanAman("Silakan login ke server untuk cek tagihan.", Toast.LENGTH_LONG);
                    return;
                }
                a.sedangMemproses = true;
                a.tagihanSudahDicek = true;
                a.btnCekTagihan.setText("Memproses...");
                a.resetCekTagihan();
                a.tampilkanStatusMengecek();
                // ResponseHandler kind 0 tells an answered bill from a pending one; a pending one
                // starts the polling of IndexedRunnable 3.
                new Thread(new HttpRequestTask("ppob/cek_tagihan.php", MapsKt.mapOf(
                        new Pair("token_login", token),
                        new Pair("kode_produk", a.kodeProdukPpob),
                        new Pair("id_pelanggan", idPelanggan)),
                        new CekTagihanCallback(a, 0),
                        new ResponseHandler(a, idPelanggan, 0))).start();
                return;
            }
            default: {
                if (a.sedangMemproses) return;
                // The pay button is shown only after a check with a total above zero.
                if (!a.bolehBayarTagihan || a.totalBayarTagihanAngka <= 0L) {
                    a.tampilkanPesanAman("Cek tagihan terlebih dahulu.", Toast.LENGTH_SHORT);
                    return;
                }
                String token = a.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                a.sedangMemproses = true;
                a.btnBayarTagihan.setText("Memproses...");
                // The server pays the check it answered under this ref, with the pay code of the
                // product.
                new Thread(new HttpRequestTask("ppob/bayar_tagihan.php", MapsKt.mapOf(
                        new Pair("token_login", token),
                        new Pair("ref_id", a.refIdCekTagihan),
                        new Pair("kode_produk", a.kodeBayarTagihanDariIntent)),
                        new CekTagihanCallback(a, 6),
                        new CekTagihanCallback(a, 5))).start();
            }
        }
    }
}

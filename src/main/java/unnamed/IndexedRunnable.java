package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.obrerel.pulsa.CekTagihanActivity;
import com.obrerel.pulsa.DetailTransaksiActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Poll runnables posted on a main-looper handler. Mode 3 asks again for a pending bill check of a
 * CekTagihanActivity; mode 4 asks a DetailTransaksiActivity for its transaction detail.
 */
public final class IndexedRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public IndexedRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 3: {
                CekTagihanActivity activity = (CekTagihanActivity) this.target;
                // A poll already queued when polling was stopped does nothing.
                if (!activity.cekTagihanPolling) return;
                activity.cekTagihanPollingCount++;
                // 20 polls 3000 ms apart
                // wait as long as one request may take (60000 ms read timeout), then the user
                // may check again.
                if (activity.cekTagihanPollingCount > 20) {
                    activity.stopCekTagihanPolling();
                    activity.sedangMemproses = false;
                    activity.btnCekTagihan.setText("Cek Tagihan");
                    activity.tampilkanPesanAman("Cek tagihan masih diproses. Silakan cek lagi nanti.", Toast.LENGTH_LONG);
                    return;
                }
                String token = activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("token_login", "");
                // The poll repeats the check with the ref of the pending one; its reply goes to
                // CekTagihanCallback 1, not to ResponseHandler kind 0, so the poll count is kept.
                new Thread(new HttpRequestTask("ppob/cek_tagihan.php", MapsKt.mapOf(
                        new Pair("token_login", token),
                        new Pair("kode_produk", activity.kodeProdukPpob),
                        new Pair("id_pelanggan", activity.idPelangganCekTagihan),
                        new Pair("ref_id", activity.refIdCekTagihan)),
                        new CekTagihanCallback(activity, 2),
                        new CekTagihanCallback(activity, 1))).start();
                return;
            }
            default:
                ((DetailTransaksiActivity) this.target).fetchDetail();
        }
    }
}

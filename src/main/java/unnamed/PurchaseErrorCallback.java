package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.KonfirmasiPembelianActivity;
import com.obrerel.pulsa.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Callbacks of the confirm screen: 0 balance JSON, 1 balance error, any other value a failed
 * transaksi/beli.php request.
 */
public final class PurchaseErrorCallback implements Function1 {
    public final int mode;
    public final KonfirmasiPembelianActivity activity;

    public PurchaseErrorCallback(KonfirmasiPembelianActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        KonfirmasiPembelianActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                JSONObject response = (JSONObject) result;
                JSONObject data = response.optJSONObject("data");
                // Stored and shown on success; otherwise the stored balance is shown.
                if (response.optBoolean("status", false) && data != null) {
                    long balance = data.optLong("saldo", 0L);
                    activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putLong("saldo_uji", balance).apply();
                    CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", balance), (TextView) activity.findViewById(R.id.txtSaldoKonfirmasi));
                } else {
                    activity.showLocalBalance();
                }
                return Unit.INSTANCE;
            }
            case 1:
                activity.showLocalBalance();
                return Unit.INSTANCE;
            default:
                // The pay button is given back so the payment can be tried again. The transport
                // text is technical, so a plain one is shown instead.
                activity.isPaying = false;
                activity.btnBayar.setText("Bayar Sekarang");
                Toast.makeText(activity, "Gagal terhubung ke server. Silakan coba lagi.", Toast.LENGTH_LONG).show();
                activity.fetchServerBalance();
                return Unit.INSTANCE;
        }
    }
}

package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.VoucherGameActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The voucher-game screen buttons: 0 back, 1 deposit, 2 the game chooser.
 */
public final class VoucherClickListener implements View.OnClickListener {
    public final int mode;
    public final VoucherGameActivity activity;

    public VoucherClickListener(VoucherGameActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VoucherGameActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                activity.startActivity(new Intent(activity, DepositActivity.class));
                return;
            default:
                // The brands come from the loaded products, so there is nothing to choose from
                // before the list has arrived.
                if (activity.products.isEmpty()) {
                    Toast.makeText(activity, "Produk voucher game belum tersedia", Toast.LENGTH_SHORT).show();
                    return;
                }
                // "SEMUA" first, then each brand once, in product order. DialogActionListener
                // indexes this same list with the tapped position.
                ArrayList<String> games = new ArrayList<>();
                games.add("SEMUA");
                for (JSONObject item : activity.products) {
                    String game = VoucherGameActivity.normalizeOperator(VoucherGameActivity.operatorOf(item));
                    if (!games.contains(game)) games.add(game);
                }
                new AlertDialog.Builder(activity)
                        .setTitle("Pilih Game")
                        .setItems(games.toArray(new String[0]), new DialogActionListener(activity, games, 1))
                        .show();
                return;
        }
    }
}

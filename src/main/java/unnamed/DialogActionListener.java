/*
 * Handles a dialog button click in one of two ways, chosen by the action code given at
 * construction. Code 0 starts a TV Inetku purchase on a background thread for the product code
 * carried in data. Any other code treats data as a list of game names and applies the one at the
 * clicked position. The activity and data are cast to the types each branch needs, so the caller
 * must pair each action code with the matching activity and payload.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrerel.pulsa.TvInetkuActivity;
import com.obrerel.pulsa.VoucherGameActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int action;
    public final AppCompatActivity activity;
    public final Serializable data;

    public DialogActionListener(AppCompatActivity activity, Serializable data, int action) {
        this.action = action;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        Serializable data = this.data;
        AppCompatActivity activity = this.activity;

        switch (action) {
            case 0:
                TvInetkuActivity tvInetkuActivity = (TvInetkuActivity) activity;
                String kode = (String) data;

                // While an earlier purchase is pending, the click is ignored; pending is set true
                // further down and this listener never resets it.
                if (tvInetkuActivity.pending) {
                    return;
                }

                SharedPreferences prefs = tvInetkuActivity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
                String token = prefs.getString("token_login", "");
                if (token == null) token = "";

                // An absent or empty token aborts before pending is set, so the user can tap again
                // after logging in.
                if (token.length() == 0) {
                    Toast.makeText(tvInetkuActivity, "Session tidak valid, silakan login ulang", Toast.LENGTH_LONG).show();
                    return;
                }

                tvInetkuActivity.pending = true;

                TextView info = tvInetkuActivity.infoText;
                if (info == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("txtInfoTvInetku");
                    throw null;
                }
                info.setText("Memproses pembelian TV Inetku...");

                Map<String, String> params = MapsKt.mapOf(
                        new Pair("token_login", token),
                        new Pair("kode_produk", kode),
                        new Pair("tujuan", "TVINETKU")
                );

                // The request runs on a new thread, so this click handler returns immediately
                // without waiting for the purchase result.
                new Thread(
                        new HttpRequestTask(
                                "transaksi/beli.php",
                                params,
                                new TvInetkuCallback(tvInetkuActivity, 5),
                                new TvInetkuCallback(tvInetkuActivity, 4)
                        )
                ).start();
                return;

            default:
                VoucherGameActivity gameActivity = (VoucherGameActivity) activity;
                ArrayList<String> games = (ArrayList<String>) data;

                int flag = VoucherGameActivity.DEFAULT_STATE;
                // which is the position of the tapped item, so the list must be in the same order
                // as the items shown in the dialog; a position outside the list throws
                // IndexOutOfBoundsException.
                String selectedGame = games.get(which);
                gameActivity.selectedOperator = selectedGame;

                TextView txtGameTerpilih = gameActivity.selectedGameText;
                if (txtGameTerpilih == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("txtGameTerpilih");
                    throw null;
                }
                txtGameTerpilih.setText(selectedGame);
                // The selection is stored and its label updated before renderProducts runs, so
                // rendering sees the new game; the dialog is closed last.
                gameActivity.renderProducts();
                dialog.dismiss();
                return;
        }
    }
}

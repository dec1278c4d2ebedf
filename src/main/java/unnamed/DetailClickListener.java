package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obrerel.pulsa.DetailDepositActivity;
import com.obrerel.pulsa.MainActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Buttons of the deposit detail: 0 back, 1 done (home), 2 copy the ticket amount, 3 copy the
 * account number, any other value asks the server for the deposit status.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final int action;
    public final DetailDepositActivity activity;

    public DetailClickListener(DetailDepositActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DetailDepositActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.finish();
                return;
            case 1: {
                // CLEAR_TOP closes the deposit screens above the home screen.
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 2: {
                // The amount is shown as "Rp 100.327"; the digits alone are copied, as on the
                // deposit screen, so the exact amount can be pasted into a transfer.
                String digits = activity.ticketNominalValue.replaceAll("[^0-9]", "");
                if (digits.length() == 0 || Long.parseLong(digits) <= 0) {
                    Toast.makeText(activity, "Nominal tiket belum tersedia", Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Nominal Tiket Deposit", digits));
                Toast.makeText(activity, "Nominal transfer berhasil disalin", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                // "-" is the placeholder of a missing or simulated account number.
                if (activity.accountNumberValue.length() == 0 || Intrinsics.areEqual(activity.accountNumberValue, "-")) {
                    Toast.makeText(activity, "Nomor rekening belum tersedia", Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Nomor Rekening Deposit", activity.accountNumberValue));
                Toast.makeText(activity, "Nomor rekening berhasil disalin", Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                // A status check is in flight: DepositCallback clears the flag on every reply.
                if (activity.isCheckingStatus) {
                    return;
                }
                String token = activity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).getString("token_login", "");
                activity.isCheckingStatus = true;
                Map params = MapsKt.mapOf(new Pair("token_login", token == null ? "" : token),
                        new Pair("id_deposit", activity.depositId));
                new Thread(new HttpRequestTask("deposit/status.php", params, new DepositCallback(activity, 1),
                        new DepositCallback(activity, 0))).start();
            }
        }
    }
}

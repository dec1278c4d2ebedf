/*
 * Kotlin function object whose mode selects one of three reactions on a DepositActivity. Mode 0
 * handles a balance response: it saves the balance in the LOGIN preferences and shows it in
 * Indonesian currency format, or falls back to showBalance when the status is not true. Mode 1
 * handles a failed ticket request, and every other mode simply calls showBalance.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class DepositActivityCallback implements Function1 {

    public final int mode;

    public final DepositActivity activity;

    public DepositActivityCallback(DepositActivity depositActivity, int mode) {
        this.mode = mode;
        this.activity = depositActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        DepositActivity depositActivity = this.activity;
        switch (this.mode) {
            case 0:
                JSONObject response = (JSONObject) obj;
                // A status that is false or missing skips the preference write and calls
                // showBalance instead.
                if (!response.optBoolean("status", false)) {
                    depositActivity.showBalance();
                } else {
                    JSONObject data = response.optJSONObject("data");
                    // A missing data object or saldo key stores and shows 0.
                    long balance = data != null ? data.optLong("saldo", 0) : 0;
                    // saldo_uji is the same key LoginCallback writes after a successful login.
                    depositActivity.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putLong("saldo_uji", balance).apply();
                    TextView saldoView = depositActivity.findViewById(R.id.txtSaldoDeposit);
                    CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", balance), saldoView);
                }
                return Unit.INSTANCE;
            // Mode 1 receives a message string; it clears isBusy, restores the ticket button label
            // and shows the message in a long toast.
            case 1:
                String message = (String) obj;
                depositActivity.isBusy = false;
                depositActivity.createTicketButton.setText("Buat Tiket Deposit");
                Toast.makeText(depositActivity, message, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            // Any mode other than 0 and 1 ignores its argument.
            default:
                depositActivity.showBalance();
                return Unit.INSTANCE;
        }
    }
}

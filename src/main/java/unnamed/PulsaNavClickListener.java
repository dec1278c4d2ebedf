/*
 * Click listener for PulsaActivity whose action is fixed at construction. Action 0 closes the
 * activity with finish. Any other value opens DepositActivity with an explicit Intent and leaves
 * PulsaActivity running beneath it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.PulsaActivity;

public final class PulsaNavClickListener implements View.OnClickListener {
    public final int action;
    public final PulsaActivity activity;

    public PulsaNavClickListener(PulsaActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PulsaActivity activity = this.activity;
        switch (action) {
            case 0:
            {
                int i = PulsaActivity.NONE;
                activity.finish();
                break;
            }
            default:
            {
                int i = PulsaActivity.NONE;
                activity.startActivity(new Intent(activity, DepositActivity.class));
                break;
            }
        }
    }
}

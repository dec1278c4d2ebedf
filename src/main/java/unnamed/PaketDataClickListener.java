/*
 * Click handler for PaketDataActivity whose action code selects one of five behaviours: close the
 * screen, open DepositActivity, or set one of three category filters and refresh. Each filter case
 * assigns filterKategori before calling updateFilterButtons and then showPaketList.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.PaketDataActivity;

public final class PaketDataClickListener implements View.OnClickListener {

    public final int action;

    public final PaketDataActivity activity;

    public PaketDataClickListener(PaketDataActivity paketDataActivity, int action) {
        this.action = action;
        this.activity = paketDataActivity;
    }

    @Override
    public final void onClick(View view) {
        PaketDataActivity paketDataActivity = this.activity;
        switch (this.action) {
            // Action 0 closes the screen and action 1 opens the deposit screen on top of it.
            case 0:
                paketDataActivity.finish();
                return;
            case 1:
                paketDataActivity.startActivity(new Intent(paketDataActivity, DepositActivity.class));
                return;
            // Actions 2, 3 and the default set the filter to SEMUA, HARIAN and BULANAN
            // respectively.
            case 2:
                paketDataActivity.filterKategori = "SEMUA";
                paketDataActivity.updateFilterButtons();
                paketDataActivity.showPaketList();
                return;
            case 3:
                paketDataActivity.filterKategori = "HARIAN";
                paketDataActivity.updateFilterButtons();
                paketDataActivity.showPaketList();
                return;
            // Any action above 3, or a negative one, lands here and selects BULANAN.
            default:
                paketDataActivity.filterKategori = "BULANAN";
                paketDataActivity.updateFilterButtons();
                paketDataActivity.showPaketList();
                return;
        }
    }
}

/*
 * Handles clicks on the history screen, one listener per button, with the constructor's action
 * code picking the branch in onClick. Each branch writes the chosen date or status filter into
 * fields of the activity and then calls loadRiwayat, so the reload reads the values just set. The
 * exceptions are action 1, which closes the screen, and a date that fails to parse, which only
 * shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.obrerel.pulsa.RiwayatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RiwayatClickListener implements View.OnClickListener {
    public final int action;
    public final RiwayatActivity activity;

    public RiwayatClickListener(RiwayatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RiwayatActivity activity = this.activity;
        switch (action) {
            case 0: {
                // Trimmed input is parsed first, and a null result is treated as invalid text,
                // which the toast branch below handles.
                Date date = RiwayatActivity.parseDate(
                        StringsKt.trim(activity.inputTanggalRiwayat.getText().toString()).toString());
                String tanggal;
                if (date == null) {
                    tanggal = null;
                } else {
                    // Reformatting the parsed date writes the yyyy-MM-dd form back into the field,
                    // so selectedDate and the visible text match.
                    tanggal = new SimpleDateFormat("yyyy-MM-dd", new Locale("id", "ID")).format(date);
                }
                if (tanggal == null) {
                    Toast.makeText(activity, RiwayatActivity.toastText("Format tanggal gunakan yyyy-MM-dd"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    activity.selectedDate = tanggal;
                    activity.inputTanggalRiwayat.setText(tanggal);
                    // areEqual is null-safe, and the today flag holds only when the chosen string
                    // equals the one from todayDate.
                    activity.setTodaySelected(Intrinsics.areEqual(activity.selectedDate, RiwayatActivity.todayDate()));
                    activity.loadRiwayat();
                }
                return;
            }
            case 1: {
                // Reading the static field forces class initialization.
                int marker = RiwayatActivity.clinitMarker;
                activity.finish();
                return;
            }
            // Status buttons are refreshed before the reload, so they show the new filter.
            case 2:
                activity.selectedStatus = "SEMUA";
                activity.updateStatusButtons();
                activity.loadRiwayat();
                return;
            case 3:
                activity.selectedStatus = "DIPROSES";
                activity.updateStatusButtons();
                activity.loadRiwayat();
                return;
            case 4:
                activity.selectedStatus = "BERHASIL";
                activity.updateStatusButtons();
                activity.loadRiwayat();
                return;
            // Any action outside 0 to 4 lands here, and the today flag is set without comparing.
            default: {
                String today = activity.selectedDate = RiwayatActivity.todayDate();
                activity.inputTanggalRiwayat.setText(today);
                activity.setTodaySelected(true);
                activity.loadRiwayat();
                return;
            }
        }
    }
}

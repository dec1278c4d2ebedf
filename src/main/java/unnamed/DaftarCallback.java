package unnamed;

import android.widget.Toast;

import com.obrerel.pulsa.DaftarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Reply of user/daftar.php: mode 0 the server's JSON, any other mode a connection failure.
 */
public final class DaftarCallback implements Function1 {
    public final int mode;
    public final DaftarActivity activity;

    public DaftarCallback(DaftarActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        DaftarActivity activity = this.activity;
        // The form is usable again whatever the outcome.
        activity.sedangDaftar = false;
        activity.btnDaftarAkun.setText("Daftar");
        switch (this.mode) {
            case 0:
                JSONObject response = (JSONObject) obj;
                // A refused registration (e.g. the number is already registered) keeps the form.
                if (!response.optBoolean("status", false)) {
                    Toast.makeText(activity, response.optString("message", "Pendaftaran gagal"), Toast.LENGTH_LONG).show();
                    return Unit.INSTANCE;
                }
                Toast.makeText(activity, "Pendaftaran berhasil, silakan masuk", Toast.LENGTH_LONG).show();
                // Back to the login screen below.
                activity.finish();
                return Unit.INSTANCE;
            default:
                Toast.makeText(activity, (String) obj, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
        }
    }
}

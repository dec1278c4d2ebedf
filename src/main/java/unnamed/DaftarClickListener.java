package unnamed;

import android.view.View;

import com.obrerel.pulsa.DaftarActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * Buttons of the registration screen: 0 back, 1 back to the login screen it was opened from,
 * any other value registers the account.
 */
public final class DaftarClickListener implements View.OnClickListener {
    public final int action;
    public final DaftarActivity activity;

    public DaftarClickListener(DaftarActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DaftarActivity activity = this.activity;
        switch (this.action) {
            case 0:
            case 1:
                // The login screen stays below this one, so closing returns to it.
                activity.finish();
                return;
            default: {
                // A second tap while the request runs is ignored.
                if (activity.sedangDaftar) {
                    return;
                }
                String nama = StringsKt.trim(activity.inputNamaDaftar.getText().toString()).toString();
                String nomor = PhoneUtil.normalize(activity.inputNomorDaftar.getText().toString());
                String password = activity.inputPasswordDaftar.getText().toString();
                String konfirmasi = activity.inputKonfirmasiPasswordDaftar.getText().toString();
                String nomorError = PhoneUtil.validate(nomor);
                // The checks run in the order of the fields; the first failure marks its field.
                if (nama.length() == 0) {
                    activity.inputNamaDaftar.setError("Nama lengkap wajib diisi");
                    activity.inputNamaDaftar.requestFocus();
                    return;
                }
                if (nomorError != null) {
                    activity.inputNomorDaftar.setError(nomorError);
                    activity.inputNomorDaftar.requestFocus();
                    return;
                }
                if (password.length() < 6) {
                    activity.inputPasswordDaftar.setError("Password minimal 6 karakter");
                    activity.inputPasswordDaftar.requestFocus();
                    return;
                }
                if (!password.equals(konfirmasi)) {
                    activity.inputKonfirmasiPasswordDaftar.setError("Konfirmasi password tidak sama");
                    activity.inputKonfirmasiPasswordDaftar.requestFocus();
                    return;
                }
                activity.sedangDaftar = true;
                activity.btnDaftarAkun.setText("Memproses...");
                // The confirmation stays on the device; only the checked values are sent.
                Map params = MapsKt.mapOf(new Pair("nama", nama), new Pair("nomor_hp", nomor),
                        new Pair("password", password));
                new Thread(new HttpRequestTask("user/daftar.php", params, new DaftarCallback(activity, 1),
                        new DaftarCallback(activity, 0))).start();
            }
        }
    }
}

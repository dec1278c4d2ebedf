/*
 * Handles the server's JSON reply to a profile save for UbahProfilActivity, given the name and
 * phone the user submitted. It first clears the activity's saving flag and restores the button
 * label, so both outcomes allow another save. Then it either shows the error or stores the new
 * values and closes the screen.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.UbahProfilActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ProfileUpdateCallback implements Function1 {
    public final UbahProfilActivity activity;
    public final String name;
    public final String phone;

    public ProfileUpdateCallback(UbahProfilActivity activity, String name, String phone) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public final Object invoke(Object json) {
        JSONObject response = (JSONObject) json;
        UbahProfilActivity activity = this.activity;
        activity.saving = false;
        TextView saveButton = activity.btnSimpan;
        // If the button field was never set, this throws an exception naming the property instead
        // of failing later on a null.
        if (saveButton == null) { Intrinsics.throwUninitializedPropertyAccessException("btnSimpanUbahProfil"); throw null; }
        saveButton.setText("Simpan");
        // A missing status counts as failure, and a missing message falls back to the default
        // text.
        boolean ok = response.optBoolean("status", false);
        String message = response.optString("message", "Gagal menyimpan profil");
        // The server message goes through friendlyError and then sanitizeMessage before it is
        // shown; the screen stays open so the user can retry.
        if (!ok) { Toast.makeText(activity, UbahProfilActivity.sanitizeMessage(UbahProfilActivity.friendlyError(message)), Toast.LENGTH_LONG).show(); return Unit.INSTANCE; }
        String newName = this.name;
        String newPhone = this.phone;
        // Local login preferences change only after the server reports success, under the same
        // keys for name and phone.
        activity.getSharedPreferences("LOGIN", 0).edit().putString("nama_uji", newName).putString("nomor_uji", newPhone).apply();
        Toast.makeText(activity, UbahProfilActivity.sanitizeMessage("Profil berhasil diperbarui"), 0).show();
        activity.finish();
        return Unit.INSTANCE;
    }
}

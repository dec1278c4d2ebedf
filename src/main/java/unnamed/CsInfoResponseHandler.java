/*
 * Handles the customer-service info response for BantuanActivity. It first clears the loading
 * flag. A response with a false status, or with no data object, shows a long toast and sets
 * csLoaded to false. Otherwise it copies name, phone, email, service hours and the active flag
 * into the activity, then sets csLoaded. When built with refresh true it then calls
 * showContactOptions, which therefore sees the new values.
 */
package unnamed;

import android.widget.Toast;

import com.obrerel.pulsa.BantuanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class CsInfoResponseHandler implements Function1 {
    public final BantuanActivity activity;
    public final boolean refresh;

    public CsInfoResponseHandler(BantuanActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final Object invoke(Object responseRaw) {
        JSONObject json = (JSONObject) responseRaw;
        boolean isRefresh = this.refresh;
        // getClass() acts as a null check: a null response throws NullPointerException before any
        // activity state changes.
        json.getClass();
        BantuanActivity self = this.activity;
        // This is cleared before any branch, so every outcome ends the loading state, including
        // both failure returns.
        self.csLoading = false;
        boolean status = json.optBoolean("status", false);
        if (!status) {
            self.csLoaded = false;
            String message = json.optString("message", "Gagal mengambil data CS");
            Toast.makeText(self, message, 1).show();
            return Unit.INSTANCE;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            self.csLoaded = false;
            Toast.makeText(self, "Data CS tidak ditemukan", 1).show();
            return Unit.INSTANCE;
        }
        String name = data.optString("namaCs", "Sample Shop CS");
        name.getClass();
        self.csName = name;
        // An empty "whatsapp" value falls back to "whatsappCs"; email uses the same pattern with
        // "email" and "emailCs".
        String phoneRaw = data.optString("whatsapp", "");
        if (phoneRaw.length() == 0) {
            phoneRaw = data.optString("whatsappCs", "");
        }
        phoneRaw.getClass();
        // Strip "+", spaces and dashes from the phone number.
        String phoneNew = StringsKt.replace(StringsKt.replace(StringsKt.replace(phoneRaw, "+", "", false), " ", "", false), "-", "", false);
        // Trim removes any whitespace left after the replacements. For example, "+1 234-56" ends
        // as "123456".
        String phoneFinal = StringsKt.trim(phoneNew).toString();
        self.csPhone = phoneFinal;
        String emailRaw = data.optString("email", "");
        if (emailRaw.length() == 0) {
            emailRaw = data.optString("emailCs", "");
        }
        emailRaw.getClass();
        String emailNew = StringsKt.trim(emailRaw).toString();
        self.csEmail = emailNew;
        String hours = data.optString("jamLayanan", "");
        hours.getClass();
        self.csServiceHours = hours;
        boolean aktif = data.optBoolean("statusAktif", false);
        self.csEnabled = aktif;
        self.csLoaded = true;
        if (isRefresh) {
            self.showContactOptions();
        }
        return Unit.INSTANCE;
    }
}

package unnamed;

import android.widget.Toast;

import com.obrerel.pulsa.BantuanActivity;

import org.json.JSONObject;

public final class CsInfoResponseHandler implements ResponseCallback {
    public final BantuanActivity activity;
    public final boolean refresh;

    public CsInfoResponseHandler(BantuanActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final Object onResponse(Object responseRaw) {
        JSONObject json = (JSONObject) responseRaw;
        boolean isRefresh = this.refresh;
        json.getClass();
        BantuanActivity self = this.activity;
        // Cleared before any check, so every outcome, failures included, ends the loading state.
        self.csLoading = false;
        boolean status = json.optBoolean("status", false);
        // A missing "status" counts as failure. The server's message is shown, with a fixed text
        // as the fallback.
        if (!status) {
            self.csLoaded = false;
            String message = json.optString("message", "Gagal mengambil data CS");
            Toast.makeText(self, message, 1).show();
            return VoidResult.INSTANCE;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            self.csLoaded = false;
            Toast.makeText(self, "Data CS tidak ditemukan", 1).show();
            return VoidResult.INSTANCE;
        }
        String name = data.optString("namaCs", "Sample Shop CS");
        name.getClass();
        self.csName = name;
        // whatsappCs is used only when whatsapp is missing or empty.
        String phoneRaw = data.optString("whatsapp", "");
        if (phoneRaw.length() == 0) {
            phoneRaw = data.optString("whatsappCs", "");
        }
        phoneRaw.getClass();
        // Strip "+", spaces and dashes from the phone number.
        String phoneNew = StringReplacer.replace(StringReplacer.replace(StringReplacer.replace(phoneRaw, "+", "", false), " ", "", false), "-", "", false);
        String phoneFinal = StringUtils.trim(phoneNew).toString();
        self.csPhone = phoneFinal;
        String emailRaw = data.optString("email", "");
        if (emailRaw.length() == 0) {
            emailRaw = data.optString("emailCs", "");
        }
        emailRaw.getClass();
        String emailNew = StringUtils.trim(emailRaw).toString();
        self.csEmail = emailNew;
        String hours = data.optString("jamLayanan", "");
        hours.getClass();
        self.csServiceHours = hours;
        // A missing statusAktif means disabled.
        boolean aktif = data.optBoolean("statusAktif", false);
        self.csEnabled = aktif;
        self.csLoaded = true;
        // Contact options open only for refresh requests, and only after every field is stored.
        if (isRefresh) {
            self.showContactOptions();
        }
        return VoidResult.INSTANCE;
    }
}

/*
 * Dialog click handler for BantuanActivity whose mode selects how support is contacted. Mode 0
 * opens a wa.me chat link with a prefilled message, and any other mode opens a mailto email draft.
 * Both build their text from the activity's csName and read csPhone or csEmail. Both show a toast
 * instead when that contact detail is missing or no activity can be started.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obrerel.pulsa.BantuanActivity;

import java.net.URLEncoder;

import kotlin.text.StringsKt;

public final class HelpContactClickListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final BantuanActivity activity;

    public HelpContactClickListener(BantuanActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BantuanActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Strips plus signs, spaces and hyphens so the number fits the wa.me path, e.g.
                // "+1 23-45" becomes "12345".
                String phone = StringsKt.replace(StringsKt.replace(StringsKt.replace(activity.csPhone, "+", "", false), " ", "", false), "-", "", false);
                // Fewer than 9 characters after stripping counts as no number; the example above
                // would show this toast.
                if (phone.length() < 9) {
                    Toast.makeText(activity, "Nomor WhatsApp CS belum tersedia", 0).show();
                    return;
                }
                // trimIndent drops the blank first and last lines and the shared indentation,
                // leaving a template with empty bullets for the problem and the account number.
                String chatMessage = StringsKt.trimIndent("\n            Halo " + activity.csName + ", saya butuh bantuan Contoh Jaya.\n\n            Kendala:\n            - \n\n" + "            Nomor akun saya:\n            - \n\n            Mohon dibantu.\n        ");
                try {
                    // URLEncoder form-encodes the message as UTF-8, turning spaces into plus signs
                    // and line breaks into %0A.
                    String url = "https://wa.me/" + phone + "?text=" + URLEncoder.encode(chatMessage, "UTF-8");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    activity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    Toast.makeText(activity, "Tidak bisa membuka WhatsApp", 0).show();
                    return;
                }
            // Any mode other than 0 takes the email path.
            default:
                // Only an empty address is rejected; any other value is put into the mailto URI
                // unchanged.
                if (activity.csEmail.length() == 0) {
                    Toast.makeText(activity, "Email CS belum tersedia", 0).show();
                    return;
                }
                String emailBody = StringsKt.trimIndent("\n            Halo " + activity.csName + ",\n\n            Saya butuh bantuan Contoh Jaya.\n\n            Kendala:\n            - \n\n" + "            Nomor akun saya:\n            - \n\n            Terima kasih.\n        ");
                // Uri.encode percent-encodes the subject and body so spaces, line breaks and
                // ampersands stay inside their query parameters.
                Uri uri = Uri.parse("mailto:" + activity.csEmail + "?subject=" + Uri.encode("Bantuan Contoh Jaya") + "&body=" + Uri.encode(emailBody));
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(uri);
                try {
                    activity.startActivity(intent);
                } catch (Exception unused) {
                    Toast.makeText(activity, "Tidak bisa membuka email", 0).show();
                }
                return;
        }
    }
}

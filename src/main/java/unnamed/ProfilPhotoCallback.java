/*
 * Handles profile-screen outcomes in one class. As an activity-result callback, it takes a picked
 * image Uri, shows it as a circular photo and starts a background upload. As a Function1, it
 * reacts to session, reload and upload results according to type. onActivityResult creates two
 * more instances, type 4 for success and type 5 for failure, and hands both to ProfileUploadTask
 * on a new thread. Every branch works through views and preferences of the shared activity.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import com.obrerel.pulsa.ProfilActivity;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * One class covers several profile-screen outcomes, and type selects what invoke does.
 */
public final class ProfilPhotoCallback implements Function1, ActivityResultCallback {

    // 0, 1: session cleared; 2: reload profile; 4: upload succeeded; other: upload failed
    public final int type;
    public final ProfilActivity activity;

    public ProfilPhotoCallback(ProfilActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ProfilActivity activity = this.activity;
        Uri uri = (Uri) result;
        // A null result stops here, before any decoding or upload.
        if (uri == null) {
            return;
        }

        // If decoding fails, whether by a null bitmap or an exception, only a toast is shown. The
        // upload below still runs with the same Uri.
        try {
            Bitmap bitmap = activity.decodeSampledBitmap(uri);
            if (bitmap != null) {
                ImageView photoView = activity.imgFotoProfil;
                if (photoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imgFotoProfil");
                    throw null;
                }
                photoView.setImageBitmap(ProfilActivity.toCircleBitmap(bitmap));
            } else {
                activity.showToast("Gagal membuka foto", 0);
            }
        } catch (Exception e) {
            activity.showToast("Gagal membuka foto", 0);
        }

        // The upload needs the token stored under LOGIN. A missing key falls back to an empty
        // string, and an empty token shows a toast instead of uploading.
        SharedPreferences prefs = activity.getSharedPreferences("LOGIN", 0);
        String token = prefs.getString("token_login", "");
        if (token == null) {
            token = "";
        }

        if (token.length() == 0) {
            activity.showToast("Session tidak valid, silakan login ulang", 0);
        } else {
            TextView changeButton = activity.btnGantiFotoProfil;
            if (changeButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnGantiFotoProfil");
                throw null;
            }

            // This text stays on the button until a type 4 or type 5 callback sets it back to
            // Ganti Foto.
            changeButton.setText("Mengupload...");
            Map<String, ? extends Object> params = Collections.singletonMap("token_login", token);
            ProfilPhotoCallback onSuccess = new ProfilPhotoCallback(activity, 4);
            ProfilPhotoCallback onError = new ProfilPhotoCallback(activity, 5);
            (new Thread(new ProfileUploadTask(params, activity, uri, onError, onSuccess, 0))).start();
        }

    }

    @Override
    public Object invoke(Object result) {
        // Default is placed before case 4, but matching is by value. So 4 still reaches its own
        // branch, and only other values, such as 5, fall to default.
        switch(this.type) {
            case 0:
                JSONObject logoutResponse = (JSONObject) result;
                ProfilActivity activity = this.activity;
                SharedPreferences prefs = activity.getSharedPreferences("LOGIN", 0);
                SharedPreferences.Editor editor = prefs.edit();
                // Clearing every LOGIN preference removes the token before navigating to login.
                // The response object is never read.
                editor.clear().apply();
                activity.navigateToLogin();
                return Unit.INSTANCE;
            case 1:
                // A String result ends the session exactly as the JSON result does in case 0.
                String logoutError = (String) result;
                activity = this.activity;
                prefs = activity.getSharedPreferences("LOGIN", 0);
                editor = prefs.edit();
                editor.clear().apply();
                activity.navigateToLogin();
                return Unit.INSTANCE;
            case 2:
                String message = (String) result;
                activity = this.activity;
                // The message is ignored, and only loadLocalProfile runs.
                activity.loadLocalProfile();
                return Unit.INSTANCE;
            default:
                activity = this.activity;
                String uploadError = (String) result;
                TextView errorButton = activity.btnGantiFotoProfil;
                if (errorButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnGantiFotoProfil");
                    throw null;
                }
                errorButton.setText("Ganti Foto");
                activity.showToast("Foto profil belum bisa diperbarui", 1);
                return Unit.INSTANCE;
            case 4:
                JSONObject response = (JSONObject) result;
                activity = this.activity;
                Unit unit = Unit.INSTANCE;
                TextView changeButton = activity.btnGantiFotoProfil;
                if (changeButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnGantiFotoProfil");
                    throw null;
                }

                changeButton.setText("Ganti Foto");
                // A missing or false status counts as failure, because optBoolean then returns the
                // false default.
                if (!response.optBoolean("status", false)) {
                    activity.showToast("Foto profil belum bisa diperbarui", 0);
                } else {
                    // The photo is reloaded only when data.fotoProfil is a non-empty string. For
                    // example, {status:true,data:{}} just shows the success toast.
                    JSONObject data = response.optJSONObject("data");
                    String photoUrl = "";
                    if (data != null) {
                        String value = data.optString("fotoProfil", "");
                        photoUrl = value == null ? "" : value;
                    }

                    // ImageLoadTask runs on its own thread, so loading the URL does not block this
                    // callback.
                    if (photoUrl.length() > 0) {
                        (new Thread(new ImageLoadTask(photoUrl, activity, 8))).start();
                    }

                    activity.showToast("Foto profil berhasil diperbarui", 0);
                }

                return unit;
        }
    }
}

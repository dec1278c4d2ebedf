/*
 * Shows the user's profile screen and its photo. On every resume it loads the profile from
 * user/profil.php when logged in to the server, otherwise it shows the local test values. Each
 * menu item, the photo and the logout button get a ProfilClickListener with its own numeric code,
 * and a GetContent launcher passes the chosen content Uri to a ProfilPhotoCallback. Photos are
 * decoded at reduced resolution by decodeSampledBitmap and cropped to a 320-pixel circle by
 * toCircleBitmap; the default logo goes through the same crop. showToast filters server text
 * before display, and navigateToLogin replaces the whole task with the login screen.
 */
package com.obrerel.pulsa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import kotlin.text.StringsKt;
import unnamed.CurrencyFormatter;
import unnamed.HttpRequestTask;
import unnamed.ProfilClickListener;
import unnamed.ProfilPhotoCallback;
import unnamed.ResponseHandler;

public final class ProfilActivity extends AppCompatActivity {

    public ImageView imgFotoProfil;
    public TextView btnGantiFotoProfil;

    public String idPengguna = "";
    public String namaPengguna = "";
    public String nomorPengguna = "";
    public long saldoPengguna = 0L;

    /**
     * Registered in a field initializer because AndroidX only accepts result registrations before
     * the activity reaches STARTED. The GetContent contract delivers the picked item as a Uri, or
     * null when nothing is picked.
     */
    public final ActivityResultLauncher resultLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new ProfilPhotoCallback(this, 3));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_profil);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        imgFotoProfil = findViewById(R.id.imgFotoProfil);
        btnGantiFotoProfil = findViewById(R.id.btnGantiFotoProfil);
        // The default circular logo is set before any profile data arrives, so the image view is
        // never empty while loading.
        showDefaultPhoto();

        findViewById(R.id.btnKembaliProfil).setOnClickListener(v -> finish());
        findViewById(R.id.btnDepositDariProfil).setOnClickListener(new ProfilClickListener(this, 6));
        findViewById(R.id.menuUbahDataProfil).setOnClickListener(new ProfilClickListener(this, 7));
        findViewById(R.id.menuUbahPassword).setOnClickListener(new ProfilClickListener(this, 0));
        findViewById(R.id.menuFingerprintLogin).setOnClickListener(new ProfilClickListener(this, 1));

        imgFotoProfil.setOnClickListener(new ProfilClickListener(this, 2));
        btnGantiFotoProfil.setOnClickListener(new ProfilClickListener(this, 3));

        findViewById(R.id.btnKeluarAkun).setOnClickListener(new ProfilClickListener(this, 4));
    }

    // Loads the profile from the server when logged in there, otherwise shows the local test profile.
    @Override
    public final void onResume() {
        super.onResume();

        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        boolean isLoggedInServer = prefs.getBoolean("login_server", false);
        String token = prefs.getString("token_login", "");

        // A server call needs both the login_server flag and a non-empty token. Otherwise the
        // locally stored test profile fills the screen on every resume.
        if (!isLoggedInServer || token == null || token.isEmpty()) {
            loadLocalProfile();
            return;
        }

        String tokenLogin = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
        if (tokenLogin == null || tokenLogin.isEmpty()) {
            loadLocalProfile();
            return;
        }

        // The token is passed to the ResponseHandler as well as sent as the request's only field.
        new Thread(new HttpRequestTask("user/profil.php",
                Collections.singletonMap("token_login", tokenLogin),
                new ProfilPhotoCallback(this, 2),
                new ResponseHandler(this, tokenLogin, 5))).start();
    }

    public final void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);

        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back from the
        // login screen cannot return to this profile.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
        finish();
    }

    // Hides raw server output (markup, stack traces, paths) behind a generic message.
    public final void showToast(String message, int duration) {
        String clean = message;

        // Raw server output is replaced with a generic message. The checks ignore case, and
        // anything over 120 characters is also replaced, which is a tighter limit than the 160
        // used by the product screen.
        if (StringsKt.isBlank(clean)) {
            clean = "Terjadi kesalahan. Silakan coba lagi.";
        } else if (clean.contains("{")
                || clean.contains("}")
                || StringsKt.contains(clean, "<br", true)
                || StringsKt.contains(clean, "<html", true)
                || StringsKt.contains(clean, "SQL", true)
                || StringsKt.contains(clean, "Exception", true)
                || StringsKt.contains(clean, "Fatal", true)
                || StringsKt.contains(clean, "Warning", true)
                || StringsKt.contains(clean, "Notice", true)
                || StringsKt.contains(clean, "Parse error", true)
                || StringsKt.contains(clean, "Stack trace", true)
                || StringsKt.contains(clean, "/var/www", true)
                || StringsKt.contains(clean, "localhost", true)
                || clean.length() > 120) {
            clean = "Server sedang gangguan. Silakan coba lagi.";
        }

        Toast.makeText(this, clean, duration).show();
    }

    public final void loadLocalProfile() {
        SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String nama = prefs.getString("nama_uji", "");
        String nomor = prefs.getString("nomor_uji", "");
        long saldo = prefs.getLong("saldo_uji", 0L);

        // Null from preferences is turned into an empty string, so the checks below fall back to
        // the placeholder name and number.
        if (nama == null) nama = "";
        if (nomor == null) nomor = "";

        // The fixed id "MODE-UJI" and the "Mode Uji" status mark this as the local test profile;
        // the registration date shows "-".
        idPengguna = "MODE-UJI";
        namaPengguna = !nama.isEmpty() ? nama : "Pengguna Lumora";
        nomorPengguna = !nomor.isEmpty() ? nomor : "08xxxxxxxxxx";
        saldoPengguna = saldo;

        ((TextView) findViewById(R.id.txtNamaProfil)).setText(namaPengguna);
        ((TextView) findViewById(R.id.txtNoHpProfil)).setText(nomorPengguna);
        ((TextView) findViewById(R.id.txtNomorProfil)).setText(nomorPengguna);
        ((TextView) findViewById(R.id.txtIdPenggunaProfil)).setText(idPengguna);
        ((TextView) findViewById(R.id.txtTanggalDaftarProfil)).setText("-");
        ((TextView) findViewById(R.id.txtSaldoProfil)).setText(
                "Rp " + CurrencyFormatter.format("id", "ID", saldoPengguna));
        ((TextView) findViewById(R.id.txtStatusAkunProfil)).setText("Mode Uji");

        showDefaultPhoto();
    }

    public final void showDefaultPhoto() {
        Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.logo_obrerel);
        imgFotoProfil.setImageBitmap(toCircleBitmap(original));
    }

    public final Bitmap decodeSampledBitmap(Uri uri) {
        try {
            // The first pass only reads the image size. The stream is then reopened because the
            // first decode has consumed it. If size reading fails, the width and height stay at or
            // below 640, so the sample size falls back to 1 and the second pass decodes at full
            // size.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;

            try (InputStream stream = getContentResolver().openInputStream(uri)) {
                if (stream != null) BitmapFactory.decodeStream(stream, null, bounds);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight);

            try (InputStream stream = getContentResolver().openInputStream(uri)) {
                if (stream == null) return null;
                return BitmapFactory.decodeStream(stream, null, options);
            }
        } catch (IOException e) {
            // sneakyThrow rethrows the IOException without declaring it. The throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    public static Bitmap toCircleBitmap(Bitmap source) {
        // Crops the centre of the source to a 320 by 320 circle. The shorter side is scaled to 320
        // and the longer side is centred by a negative offset. For example, a 640×480 source gets
        // a scale of 320/480 ≈ 0.667, a scaled width of about 426.7, and dx = (320 − 426.7) / 2 ≈
        // −53.3.
        int size = 320;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale;
        float dx = 0f;
        float dy = 0f;

        if (source.getWidth() > source.getHeight()) {
            scale = size / (float) source.getHeight();
            dx = (size - source.getWidth() * scale) * 0.5f;
        } else {
            scale = size / (float) source.getWidth();
            dy = (size - source.getHeight() * scale) * 0.5f;
        }

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);

        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // Only pixels inside the circle of radius 160 are painted, so the corners of the output
        // stay transparent in the ARGB_8888 bitmap.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

        return output;
    }

    /**
     * Doubles the factor while both halved dimensions, divided by the factor, stay at or above
     * 640, so the result is always a power of two. For example, with 4000×3000 the halves are
     * 2000×1500: factor 2 passes, then 1000×750 passes, making it 4. Then 500×375 fails, so 4 is
     * returned and the image decodes at about 1000×750. Images with neither side over 640 get 1.
     */
    public static int calculateInSampleSize(int width, int height) {
        int max = 640;
        int size = 1;

        if (height > max || width > max) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            while (halfHeight / size >= max && halfWidth / size >= max) {
                size *= 2;
            }
        }

        return Math.max(size, 1);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Robolectric tests that drive the account screens against a backend obtained in setUp. After each
 * action they check texts, toasts, started intents and stored preferences. Most tests first store
 * a server login through TestSupport.loginServer; testMode switches to the local test login, and
 * setting ApiConfig.baseUrl to UNREACHABLE makes server requests fail. Effects of server replies
 * are awaited with TestSupport.waitFor, while purely local actions are asserted at once. The LOGIN
 * and LOGIN_FINGERPRINT preferences carry state from step to step within a test, which is why
 * several tests clear or rewrite them partway through.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;
import unnamed.CsInfoResponseHandler;
import unnamed.HttpRequestTask;

/** Jobs 7-14: profile, photo, edit profile, password, fingerprint, logout, settings, help. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Base URL assigned to ApiConfig.baseUrl so that the screen's server requests fail; two tests
     * use it to reach the failure paths.
     */
    private static final String UNREACHABLE = "http://127.0.0.1:1/api/";

    /**
     * Kept so tests can query server state directly, such as whether a changed number or password
     * now logs in, and to restore its base URL.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets this backend before it runs; the assertions rely on its seed user's name,
        // phone, password and balance.
        server = TestSupport.backend();
    }

    // The local test mode, with nothing left over from an earlier server login.
    private void testMode(long saldo) {
        // Clearing first removes any server token_login, so screens see only the test login; the
        // fingerprint step in settingsEnableFingerprintAndOpenScreens depends on that to get the
        // re-login message.
        prefs("LOGIN").edit().clear().apply();
        TestSupport.loginTestMode(RuntimeEnvironment.getApplication(), saldo);
    }

    private SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE, the mode the app code uses to open these files.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    private static String text(Activity activity, int id) {
        // Reads the current text of the view with this id; a view that is not a TextView fails the
        // cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void toast(String expected) {
        // Waits instead of asserting at once, because the toast may come from a reply that is
        // still pending; a toast with other text does not satisfy the wait.
        TestSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Class<?> next(Activity activity) {
        // getNextStartedActivity consumes the intent, so each call checks the next screen started
        // after the previous check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        // An intent without a component, such as an implicit one, gives null instead of a class.
        return intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A class name that cannot be loaded becomes a test failure instead of a checked
            // exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static AlertDialog dialog() {
        // The cast expects the latest dialog to be an androidx AlertDialog, which is the type the
        // screens build.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        // performClick goes through the button, so the listener the screen registered for that
        // button runs.
        dialog.getButton(button).performClick();
        TestSupport.waitFor(() -> true);
    }

    // Job 7: the server profile, an expired session, and the local test profile.
    @Test
    public void profileShowsServerOrTestProfile() throws Exception {
        // Stores a server login, so the profile screen loads the seed user from the backend.
        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        ProfilActivity profil = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        // The name appears only after the reply, so the other fields are read after waiting for
        // it.
        TestSupport.waitFor(() -> text(profil, R.id.txtNamaProfil).equals(BackendServer.SEED_NAME));
        assertEquals(BackendServer.SEED_PHONE, text(profil, R.id.txtNoHpProfil));
        // The seed balance of 500000 is shown with dots as thousands separators.
        assertEquals("Rp 500.000", text(profil, R.id.txtSaldoProfil));
        assertEquals("AKTIF", text(profil, R.id.txtStatusAkunProfil));

        // The server does not accept this token, so the screen has to drop token_login and open
        // the login screen.
        prefs("LOGIN").edit().putString("token_login", "kedaluwarsa").apply();
        ProfilActivity expired = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        // peekNextStartedActivity does not consume the intent, so next() can still read it
        // afterwards.
        TestSupport.waitFor(() -> shadowOf(expired).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, next(expired));
        assertFalse(prefs("LOGIN").contains("token_login"));

        // With the local test login at 25000, the profile shows the test name, the MODE-UJI id and
        // Rp 25.000.
        testMode(25000L);
        ProfilActivity uji = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        assertEquals("Pengguna Uji", text(uji, R.id.txtNamaProfil));
        assertEquals("MODE-UJI", text(uji, R.id.txtIdPenggunaProfil));
        assertEquals("Rp 25.000", text(uji, R.id.txtSaldoProfil));
        assertEquals("Mode Uji", text(uji, R.id.txtStatusAkunProfil));
    }

    // Job 8: the picker hands back an image, it is uploaded, and the stored photo is loaded round.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePhotoIsUploadedAndShownRound() throws Exception {
        // A solid red 64x48 bitmap, encoded as PNG, is the image the picker hands back.
        Bitmap red = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://com.example.galeri/foto/1");
        // Registering the URI with the shadow resolver makes opening it return these PNG bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));

        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        ProfilActivity profil = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        TestSupport.waitFor(() -> text(profil, R.id.txtNamaProfil).equals(BackendServer.SEED_NAME));
        // The change-photo button starts a GET_CONTENT picker for images, which the next asserts
        // check.
        profil.btnGantiFotoProfil.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profil).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // An OK result carrying the URI starts the upload at once, which the Mengupload label
        // confirms; the label returns to Ganti Foto after the success toast.
        shadowOf(profil).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Mengupload...", profil.btnGantiFotoProfil.getText().toString());
        toast("Foto profil berhasil diperbarui");
        assertEquals("Ganti Foto", profil.btnGantiFotoProfil.getText().toString());

        // A new visit loads the stored photo from the server: red in the middle, clear corners.
        ProfilActivity again = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        // getPixel at (160,160) needs the shown bitmap to be at least 161 pixels on each side, so
        // the image loaded from the server is larger than the 64x48 upload.
        TestSupport.waitFor(() -> photo(again).getPixel(160, 160) == Color.RED);
        assertEquals(0, Color.alpha(photo(again).getPixel(2, 2)));
    }

    private static Bitmap photo(ProfilActivity activity) {
        // The cast expects imgFotoProfil to hold a BitmapDrawable.
        return ((BitmapDrawable) activity.imgFotoProfil.getDrawable()).getBitmap();
    }

    // Job 9: edit name and number on the server, a number already in use, and the test mode.
    @Test
    public void editProfileOnServerAndInTestMode() throws Exception {
        // Registers a second user synchronously on this thread through run, so that number already
        // exists before the edit; both callbacks ignore the outcome.
        new HttpRequestTask("user/daftar.php", MapsKt.mapOf(new Pair("nama", "Sari"),
                new Pair("nomor_hp", "081311112222"), new Pair("password", "sari1234")),
                e -> Unit.INSTANCE, r -> Unit.INSTANCE).run();
        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        UbahProfilActivity ubah = Robolectric.buildActivity(UbahProfilActivity.class).setup().get();
        TestSupport.waitFor(() -> ubah.inputNama.getText().toString().equals(BackendServer.SEED_NAME));
        assertEquals("Rp 500.000", text(ubah, R.id.txtSaldoUbahProfil));

        // The dashed form normalises to the second user's number, so the server refuses it and the
        // screen stays open with Simpan restored.
        ubah.inputNomor.setText("0813-1111-2222");
        ubah.btnSimpan.performClick();
        assertEquals("Menyimpan...", ubah.btnSimpan.getText().toString());
        toast("Nomor handphone sudah digunakan.");
        assertEquals("Simpan", ubah.btnSimpan.getText().toString());
        assertFalse(ubah.isFinishing());

        ubah.inputNama.setText(" Budi Baru ");
        // "+62 812 9999 0000" keeps the digits 6281299990000, and the leading 62 becomes 0, giving
        // 081299990000; the name is stored without its surrounding spaces.
        ubah.inputNomor.setText("+62 812 9999 0000");
        ubah.btnSimpan.performClick();
        toast("Profil berhasil diperbarui");
        assertTrue(ubah.isFinishing());
        assertEquals("Budi Baru", prefs("LOGIN").getString("nama_uji", ""));
        assertEquals("081299990000", prefs("LOGIN").getString("nomor_uji", ""));
        // The server now accepts the new number with the seed password.
        assertNotNull(server.login("081299990000", BackendServer.SEED_PASSWORD));

        // Test mode with a zero balance: the form is filled from the test login, validation still
        // runs, and the save stays local.
        testMode(0L);
        UbahProfilActivity uji = Robolectric.buildActivity(UbahProfilActivity.class).setup().get();
        assertEquals("Pengguna Uji", uji.inputNama.getText().toString());
        assertEquals("MODE-UJI", text(uji, R.id.txtIdUbahProfil));
        // This number fails the 08 prefix rule and shows the message as the field error.
        uji.inputNomor.setText("0712345678");
        uji.btnSimpan.performClick();
        assertEquals("Nomor handphone harus diawali 08", uji.inputNomor.getError().toString());
        uji.inputNama.setText("Uji Baru");
        uji.inputNomor.setText("081277778888");
        uji.btnSimpan.performClick();
        // Asserted without waiting, because the test-mode save reports its result at once.
        assertEquals("Data profil mode uji berhasil disimpan", ShadowToast.getTextOfLatestToast());
        assertEquals("Uji Baru", prefs("LOGIN").getString("nama_uji", ""));
        assertTrue(uji.isFinishing());
    }

    // Job 9: with the server out of reach the form is filled from the stored login, and a save
    // reports the failure and can be retried.
    @Test
    public void editProfileWithoutServer() throws Exception {
        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        // From here on the screen's requests fail; the existing check below confirms the form is
        // still filled.
        ApiConfig.baseUrl = UNREACHABLE;
        UbahProfilActivity ubah = Robolectric.buildActivity(UbahProfilActivity.class).setup().get();
        TestSupport.waitFor(() -> ubah.inputNama.getText().toString().equals(BackendServer.SEED_NAME));
        ubah.btnSimpan.performClick();
        // The transport failure shows the friendly text, clears saving and returns the button to
        // Simpan, so the user can try again.
        toast("Profil belum bisa diperbarui. Silakan coba lagi.");
        assertFalse(ubah.saving);
        assertEquals("Simpan", ubah.btnSimpan.getText().toString());
        assertFalse(ubah.isFinishing());
    }

    // Job 10: the password rules, a wrong old password, the change on the server, and test mode.
    @Test
    public void changePasswordOnServerAndInTestMode() throws Exception {
        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        // Fingerprint login is marked active so the test can see the successful change clear it.
        prefs("LOGIN_FINGERPRINT").edit().putBoolean("aktif", true).apply();
        UbahPasswordActivity ubah = Robolectric.buildActivity(UbahPasswordActivity.class).setup().get();
        // Each rule is hit in turn: an empty old password, a five-character new one, a new one
        // equal to the old, and a mismatched confirmation.
        assertEquals("Password lama wajib diisi", submit(ubah, "", "abcdef", "abcdef").oldPasswordInput.getError().toString());
        assertEquals("Password baru minimal 6 karakter", submit(ubah, "lama12", "abcde", "abcde").newPasswordInput.getError().toString());
        assertEquals("Password baru tidak boleh sama dengan password lama",
                submit(ubah, "lama12", "lama12", "lama12").newPasswordInput.getError().toString());
        assertEquals("Konfirmasi password tidak sama", submit(ubah, "lama12", "baru123", "baru124").confirmPasswordInput.getError().toString());
        // None of the invalid forms were sent, so the busy flag was never set.
        assertFalse(ubah.submitted);

        // A wrong old password reaches the server; the label shows Menyimpan... until the reply
        // resets it to Simpan.
        submit(ubah, "salah123", "baru1234", "baru1234");
        assertEquals("Menyimpan...", ubah.saveButton.getText().toString());
        toast("Password lama salah");
        assertEquals("Simpan", ubah.saveButton.getText().toString());

        // After the change LOGIN_FINGERPRINT is cleared, the new password logs in and the old one
        // is rejected.
        submit(ubah, BackendServer.SEED_PASSWORD, "baru1234", "baru1234");
        toast("Password berhasil diubah. Fingerprint lama dihapus.");
        assertTrue(ubah.isFinishing());
        assertFalse(prefs("LOGIN_FINGERPRINT").getBoolean("aktif", false));
        assertNotNull(server.login(BackendServer.SEED_PHONE, "baru1234"));
        assertNull(server.login(BackendServer.SEED_PHONE, BackendServer.SEED_PASSWORD));

        testMode(0L);
        UbahPasswordActivity uji = Robolectric.buildActivity(UbahPasswordActivity.class).setup().get();
        // In test mode the change succeeds without the server, and the toast is read at once.
        submit(uji, "lama12", "baru1234", "baru1234");
        assertEquals("Mode uji: password berhasil. Fingerprint lama dihapus.", ShadowToast.getTextOfLatestToast());
        assertTrue(uji.isFinishing());
    }

    private static UbahPasswordActivity submit(UbahPasswordActivity activity, String lama, String baru, String konfirmasi) {
        activity.oldPasswordInput.setText(lama);
        activity.newPasswordInput.setText(baru);
        activity.confirmPasswordInput.setText(konfirmasi);
        activity.saveButton.performClick();
        return activity;
    }

    // Jobs 11 and 13: fingerprint login enabled from the loaded profile and from settings; screen rows.
    @Test
    public void settingsEnableFingerprintAndOpenScreens() throws Exception {
        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        ProfilActivity profil = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        // The wait is on saldoPengguna because the fingerprint values are copied from the loaded
        // profile fields.
        TestSupport.waitFor(() -> profil.saldoPengguna == 500000L);
        profil.findViewById(R.id.menuFingerprintLogin).performClick();
        assertEquals("Fingerprint berhasil diaktifkan", ShadowToast.getTextOfLatestToast());
        SharedPreferences saved = prefs("LOGIN_FINGERPRINT");
        assertEquals(BackendServer.SEED_NAME, saved.getString("nama", ""));
        assertEquals(500000L, saved.getLong("saldo", 0L));
        // The default "-" keeps a missing token_login from matching an empty tokenLogin.
        assertEquals(prefs("LOGIN").getString("token_login", "-"), saved.getString("tokenLogin", ""));
        profil.findViewById(R.id.menuFingerprintLogin).performClick();
        assertEquals("Fingerprint sudah aktif", ShadowToast.getTextOfLatestToast());
        // Cleared so the settings screen below starts with fingerprint login disabled.
        saved.edit().clear().apply();
        profil.findViewById(R.id.menuUbahDataProfil).performClick();
        assertEquals(UbahProfilActivity.class, next(profil));
        profil.findViewById(R.id.menuUbahPassword).performClick();
        assertEquals(UbahPasswordActivity.class, next(profil));
        profil.findViewById(R.id.btnDepositDariProfil).performClick();
        assertEquals(DepositActivity.class, next(profil));

        PengaturanActivity pengaturan = Robolectric.buildActivity(PengaturanActivity.class).setup().get();
        pengaturan.findViewById(R.id.menuUbahProfilPengaturan).performClick();
        assertEquals(UbahProfilActivity.class, next(pengaturan));
        pengaturan.findViewById(R.id.menuUbahPasswordPengaturan).performClick();
        assertEquals(UbahPasswordActivity.class, next(pengaturan));

        // The row label reflects the stored aktif flag and changes after enabling.
        assertEquals("Aktifkan Login Fingerprint", text(pengaturan, R.id.menuFingerprintPengaturan));
        pengaturan.findViewById(R.id.menuFingerprintPengaturan).performClick();
        assertEquals("Fingerprint berhasil diaktifkan", ShadowToast.getTextOfLatestToast());
        assertEquals("Login Fingerprint: Aktif", text(pengaturan, R.id.menuFingerprintPengaturan));
        SharedPreferences fingerprint = prefs("LOGIN_FINGERPRINT");
        assertTrue(fingerprint.getBoolean("aktif", false));
        assertEquals(BackendServer.SEED_PHONE, fingerprint.getString("nomor", ""));
        assertEquals(prefs("LOGIN").getString("token_login", "-"), fingerprint.getString("tokenLogin", ""));
        pengaturan.findViewById(R.id.menuFingerprintPengaturan).performClick();
        assertEquals("Fingerprint sudah aktif", ShadowToast.getTextOfLatestToast());

        fingerprint.edit().clear().apply();
        // testMode removes token_login, so both screens refuse with the re-login message and leave
        // aktif false.
        testMode(0L);
        pengaturan.findViewById(R.id.menuFingerprintPengaturan).performClick();
        assertEquals("Login ulang dulu sebelum mengaktifkan fingerprint.", ShadowToast.getTextOfLatestToast());
        profil.findViewById(R.id.menuFingerprintLogin).performClick();
        assertEquals("Login ulang dulu sebelum mengaktifkan fingerprint.", ShadowToast.getTextOfLatestToast());
        assertFalse(fingerprint.getBoolean("aktif", false));

        pengaturan.findViewById(R.id.btnKembaliPengaturan).performClick();
        assertTrue(pengaturan.isFinishing());
    }

    // Job 12: logout confirmed by dialog, from the profile (through user/logout.php) and from settings.
    @Test
    public void logoutFromProfileAndSettings() throws Exception {
        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        ProfilActivity profil = Robolectric.buildActivity(ProfilActivity.class).setup().get();
        // The profile reply is awaited first, so it cannot store the login again after the logout.
        TestSupport.waitFor(() -> text(profil, R.id.txtNamaProfil).equals(BackendServer.SEED_NAME));
        // Opens the confirm dialog; its positive button sends user/logout.php and then goes to the
        // login screen.
        profil.findViewById(R.id.btnKeluarAkun).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> shadowOf(profil).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, next(profil));
        // getAll().isEmpty() checks that every LOGIN key was removed, not only the token.
        assertTrue(prefs("LOGIN").getAll().isEmpty());

        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        PengaturanActivity pengaturan = Robolectric.buildActivity(PengaturanActivity.class).setup().get();
        pengaturan.findViewById(R.id.btnLogoutPengaturan).performClick();
        // The cancel button must leave the stored login in place.
        press(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs("LOGIN").getAll().isEmpty());
        pengaturan.findViewById(R.id.btnLogoutPengaturan).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent login = shadowOf(pengaturan).getNextStartedActivity();
        assertEquals(LoginActivity.class, classOf(login));
        // The login screen replaces the whole task, so pressing back cannot return to settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(prefs("LOGIN").getAll().isEmpty());
        assertTrue(pengaturan.isFinishing());
    }

    // Job 14: CS data loaded, contact by WhatsApp or e-mail, and the two menu rows.
    @Test
    public void helpContactsCustomerService() throws Exception {
        TestSupport.loginServer(RuntimeEnvironment.getApplication());
        BantuanActivity bantuan = Robolectric.buildActivity(BantuanActivity.class).setup().get();
        // csLoaded becomes true once the CS data has been applied to the screen.
        TestSupport.waitFor(() -> bantuan.csLoaded);
        assertEquals("CS Obrerel", bantuan.csName);

        bantuan.findViewById(R.id.btnHubungiCs).performClick();
        // The positive button starts an ACTION_VIEW chat intent and the neutral button an
        // ACTION_SENDTO mail intent; only the data prefix is checked because the message text
        // follows it.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent wa = shadowOf(bantuan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        assertTrue(wa.getDataString().startsWith("https://wa.me/6281234000111?text="));
        bantuan.findViewById(R.id.btnHubungiCs).performClick();
        press(dialog(), DialogInterface.BUTTON_NEUTRAL);
        Intent mail = shadowOf(bantuan).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getDataString().startsWith("mailto:cs@obrerel.example?subject="));

        bantuan.findViewById(R.id.menuTransaksiPending).performClick();
        assertEquals(RiwayatActivity.class, next(bantuan));
        bantuan.findViewById(R.id.menuKeamananAkun).performClick();
        assertEquals(UbahPasswordActivity.class, next(bantuan));
        bantuan.findViewById(R.id.btnKembaliBantuan).performClick();
        assertTrue(bantuan.isFinishing());
    }

    // Job 14: a failed load can be retried; a disabled CS and a CS without contacts open no dialog.
    @Test
    public void helpFailureDisabledAndEmptyContact() throws Exception {
        ApiConfig.baseUrl = UNREACHABLE;
        BantuanActivity bantuan = Robolectric.buildActivity(BantuanActivity.class).setup().get();
        // The failed load ends with csLoading false, csLoaded still false and some toast shown.
        TestSupport.waitFor(() -> !bantuan.csLoading);
        assertFalse(bantuan.csLoaded);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // With the real base URL restored, the CS button first reports the data as not loaded,
        // then opens the dialog once the retried load succeeds.
        ApiConfig.baseUrl = server.baseUrl();
        bantuan.findViewById(R.id.btnHubungiCs).performClick();
        assertEquals("Data CS belum dimuat. Silakan coba lagi.", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> bantuan.csLoaded && ShadowDialog.getLatestDialog() != null);
        assertTrue(dialog().isShowing());
        dialog().dismiss();

        // The handler is called directly with built replies. statusAktif false gives the inactive
        // message, and active data without contacts gives the not-available message; neither opens
        // a dialog.
        new CsInfoResponseHandler(bantuan, true).invoke(new JSONObject()
                .put("status", true).put("data", new JSONObject().put("whatsapp", "628111").put("statusAktif", false)));
        assertEquals("Customer Service sedang nonaktif", ShadowToast.getTextOfLatestToast());
        new CsInfoResponseHandler(bantuan, true).invoke(new JSONObject()
                .put("status", true).put("data", new JSONObject().put("statusAktif", true)));
        assertEquals("Kontak CS belum tersedia dari admin", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
    }
}

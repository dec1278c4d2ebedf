/*
 * Robolectric tests for login, test mode, fingerprint login, registration, forgot password and the
 * home screen. Each test starts from a fresh backend kept in setUp, and checks the outcome in the
 * "LOGIN" shared preferences, in the started intents and in the toasts. The next helper awaits a
 * started activity and pops it, so that a follow-up screen can be built from the exact intent the
 * app sent. Screens that need an earlier step are either built from that popped intent or set up
 * by writing the preferences the app reads.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/** Jobs 1-6: login, test mode, fingerprint login, registration, forgot password, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the same file is read by the app, so the tests can both
     * check and preset it.
     */
    private SharedPreferences login() {
        return context.getSharedPreferences("LOGIN", 0);
    }

    /**
     * Popping the intent after seeing it lets a later call to next wait for a new one rather than
     * see this one again.
     */
    private static Intent next(Activity activity) {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // Job 1: number and password log in, LOGIN is stored and home opens.
    @Test
    public void loginWithNumberAndPasswordOpensHome() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The number is typed with a country code, spaces and a dash; the login is still expected
        // to reach the seeded account.
        type(activity, R.id.inputNomorLogin, "+62 812-3456-7890");
        type(activity, R.id.inputPasswordLogin, BackendServer.SEED_PASSWORD);
        activity.btnMasuk.performClick();
        // The label changes synchronously on the click, before any reply arrives.
        assertEquals("Memproses...", activity.btnMasuk.getText().toString());

        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(login().getBoolean("login_server", false));
        assertEquals(BackendServer.SEED_NAME, login().getString("nama_uji", ""));
        // The server profile is stored in the preference keys that test mode also uses, such as
        // saldo_uji.
        assertEquals(500000L, login().getLong("saldo_uji", 0L));
        assertFalse(login().getString("token_login", "").isEmpty());
        assertFalse(activity.isBusy);
    }

    // Empty password (no request), wrong password and no connection all show on the password field.
    @Test
    public void loginErrorsShowOnThePasswordField() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.inputNomorLogin, BackendServer.SEED_PHONE);
        // Clicking with no password sets the field error at once and leaves isBusy false, so no
        // request is made.
        activity.btnMasuk.performClick();
        assertEquals("Password wajib diisi", activity.passwordInput.getError().toString());
        assertFalse(activity.isBusy);

        type(activity, R.id.inputPasswordLogin, "salah123");
        activity.btnMasuk.performClick();
        TestSupport.waitFor(() -> !activity.isBusy);
        assertEquals("Nomor atau password salah", activity.passwordInput.getError().toString());
        assertEquals("Masuk", activity.btnMasuk.getText().toString());

        // Nothing listens on port 1 of the loopback address, so the request fails to connect and
        // the error path is taken.
        ApiConfig.baseUrl = "http://127.0.0.1:1/api/";
        activity.btnMasuk.performClick();
        TestSupport.waitFor(() -> !activity.isBusy);
        assertEquals("Gagal terhubung. Coba lagi.", activity.passwordInput.getError().toString());
        // A failed login starts no screen and leaves no server session in the preferences.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(login().getBoolean("login_server", false));
    }

    // Job 2 and the test-mode side of job 6: "Mode Uji" after a server login drops that session and
    // home shows the local test profile; entered again from test mode, the test values stay.
    @Test
    public void testModeOpensHomeWithTheLocalProfile() throws Exception {
        TestSupport.loginServer(context);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btnModeUji).performClick();
        Intent home = next(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login().getBoolean("login_uji", false));
        // Entering test mode clears the server flag and removes the token saved by the earlier
        // server login.
        assertFalse(login().getBoolean("login_server", true));
        assertFalse(login().contains("token_login"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("Pengguna Uji", main.userNameText.getText().toString());
        // Home shows the local test profile, not the server profile that was stored before.
        assertEquals("Rp 100.000", main.saldoText.getText().toString());

        // Changing the test balance, then entering test mode again, must keep that value rather
        // than reset it to 100000.
        login().edit().putLong("saldo_uji", 25000L).apply();
        activity.findViewById(R.id.btnModeUji).performClick();
        assertEquals(25000L, login().getLong("saldo_uji", 0L));
    }

    // Job 3: the button shows only when fingerprint login is on; the sensor's success restores LOGIN.
    @Test
    public void fingerprintLoginRestoresTheSavedLogin() {
        // With no fingerprint preferences saved, the fingerprint button is hidden.
        LoginActivity without = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, without.findViewById(R.id.btnFingerprintLogin).getVisibility());

        // A real token from the backend, so the restored session is one that the server accepts.
        String token = server.login(BackendServer.SEED_PHONE, BackendServer.SEED_PASSWORD);
        // These keys mirror what the app saves when fingerprint login is turned on; aktif is what
        // shows the button.
        context.getSharedPreferences("LOGIN_FINGERPRINT", 0).edit().putBoolean("aktif", true)
                .putString("idUser", "1").putString("nama", BackendServer.SEED_NAME)
                .putString("nomor", BackendServer.SEED_PHONE).putLong("saldo", 500000L)
                .putString("tokenLogin", token).apply();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnFingerprintLogin).getVisibility());

        // The tap opens the framework prompt; the test then plays the sensor: a recognised finger.
        activity.findViewById(R.id.btnFingerprintLogin).performClick();
        // Robolectric has no sensor, so the test calls the callback's success method directly; a
        // null result is enough for this path.
        activity.fingerprintCallback.onAuthenticationSucceeded(null);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(login().getBoolean("login_server", false));
        // Each value comes from LOGIN_FINGERPRINT and is written under the matching LOGIN key,
        // such as tokenLogin to token_login and idUser to id_user.
        assertEquals(token, login().getString("token_login", ""));
        assertEquals("1", login().getString("id_user", ""));
        assertEquals(BackendServer.SEED_NAME, login().getString("nama_uji", ""));
        assertEquals(BackendServer.SEED_PHONE, login().getString("nomor_uji", ""));
        assertEquals(500000L, login().getLong("saldo_uji", 0L));
    }

    // Job 4: the login screen opens registration; a new account is created and can log in.
    @Test
    public void registrationCreatesAnAccount() {
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginActivity.findViewById(R.id.btnDaftar).performClick();
        DaftarActivity activity = Robolectric.buildActivity(DaftarActivity.class, next(loginActivity)).setup().get();
        type(activity, R.id.inputNamaDaftar, "Siti Aminah");
        // The number is typed with spaces, and the login below uses the digits alone, so the
        // account is expected to be stored under the bare digits.
        type(activity, R.id.inputNomorDaftar, "0813 5555 1234");
        type(activity, R.id.inputPasswordDaftar, "rahasia99");
        type(activity, R.id.inputKonfirmasiPasswordDaftar, "rahasia99");
        activity.btnDaftarAkun.performClick();
        // The screen finishing is the sign of success; the toast and the backend login are checked
        // only after it.
        TestSupport.waitFor(activity::isFinishing);

        assertEquals("Pendaftaran berhasil, silakan masuk", ShadowToast.getTextOfLatestToast());
        assertTrue(server.login("081355551234", "rahasia99") != null);
    }

    // Empty name and a different confirmation stop on their field; a registered number is refused.
    @Test
    public void registrationChecksItsFieldsAndRefusesATakenNumber() {
        // The fields are checked in order: the empty name is reported first, even though the
        // confirmation also differs.
        DaftarActivity activity = Robolectric.buildActivity(DaftarActivity.class).setup().get();
        type(activity, R.id.inputNomorDaftar, BackendServer.SEED_PHONE);
        type(activity, R.id.inputPasswordDaftar, "rahasia99");
        type(activity, R.id.inputKonfirmasiPasswordDaftar, "rahasia98");
        activity.btnDaftarAkun.performClick();
        assertEquals("Nama lengkap wajib diisi", activity.inputNamaDaftar.getError().toString());

        type(activity, R.id.inputNamaDaftar, "Budi Lain");
        activity.btnDaftarAkun.performClick();
        assertEquals("Konfirmasi password tidak sama", activity.inputKonfirmasiPasswordDaftar.getError().toString());
        // sedangDaftar stays false while a field check fails, so no request is sent.
        assertFalse(activity.sedangDaftar);

        type(activity, R.id.inputKonfirmasiPasswordDaftar, "rahasia99");
        activity.btnDaftarAkun.performClick();
        // The flag turns true at once on a valid form and turns false when the refusal arrives.
        assertTrue(activity.sedangDaftar);
        TestSupport.waitFor(() -> !activity.sedangDaftar);
        assertEquals("Nomor sudah terdaftar", ShadowToast.getTextOfLatestToast());
        assertEquals("Daftar", activity.btnDaftarAkun.getText().toString());
        // After a refusal the screen stays open with its button label restored, so the user can
        // try another number.
        assertFalse(activity.isFinishing());
    }

    // Job 5: forgot password opens WhatsApp to the CS number with the registered number in the text.
    @Test
    public void forgotPasswordAsksCustomerServiceByWhatsapp() {
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        loginActivity.findViewById(R.id.btnLupaPassword).performClick();
        LupaPasswordActivity activity = Robolectric.buildActivity(LupaPasswordActivity.class, next(loginActivity))
                .setup().get();
        type(activity, R.id.inputNomorLupaPassword, BackendServer.SEED_PHONE);
        activity.findViewById(R.id.btnHubungiCsLupaPassword).performClick();

        // The tap opens an ACTION_VIEW intent on a wa.me link; its text parameter must hold the
        // number the user typed.
        Intent whatsapp = next(activity);
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        String url = whatsapp.getData().toString();
        assertTrue(url, url.startsWith("https://wa.me/6281234000111?text="));
        assertTrue(url, url.contains(BackendServer.SEED_PHONE));
    }

    // Job 6: home shows the server profile and its menu opens every screen.
    @Test
    public void homeShowsTheServerProfileAndOpensEveryScreen() throws Exception {
        TestSupport.loginServer(context);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.saldoText.getText().toString().equals("Rp 500.000"));
        assertEquals(BackendServer.SEED_NAME, activity.userNameText.getText().toString());

        // menus and screens are parallel arrays of 15 entries: entry i is clicked and must open
        // screen i; the PLN and BPJS menus both open PpobProdukActivity.
        int[] menus = {R.id.menuPulsa, R.id.menuPaketData, R.id.menuTeleponSms, R.id.menuMasaAktif, R.id.menuEmoney,
                R.id.menuTokenPln, R.id.menuTvInetku, R.id.menuVoucherGame, R.id.menuPln, R.id.menuBpjs,
                R.id.menuDeposit, R.id.menuRiwayat, R.id.menuProfil, R.id.menuPengaturan, R.id.menuBantuan};
        Class<?>[] screens = {PulsaActivity.class, PaketDataActivity.class, TeleponSmsActivity.class,
                MasaAktifActivity.class, EmoneyActivity.class, TokenPlnActivity.class, TvInetkuActivity.class,
                VoucherGameActivity.class, PpobProdukActivity.class, PpobProdukActivity.class, DepositActivity.class,
                RiwayatActivity.class, ProfilActivity.class, PengaturanActivity.class, BantuanActivity.class};
        for (int i = 0; i < menus.length; i++) {
            activity.findViewById(menus[i]).performClick();
            // Each click's intent is popped before the next click, so every iteration checks only
            // its own intent.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // BPJS is told apart from PLN only by its MENU_PPOB extra, since both open the same
            // activity.
            if (menus[i] == R.id.menuBpjs) {
                assertEquals("BPJS", opened.getStringExtra("MENU_PPOB"));
            }
        }
    }

    // An expired session on the home screen clears LOGIN and returns to login.
    @Test
    public void expiredSessionReturnsToLogin() {
        // A server session with a token the backend does not know; the stored name is shown first,
        // before the server refuses the token.
        login().edit().putBoolean("login_server", true).putString("token_login", "token-lama")
                .putString("nama_uji", "Budi").apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Budi", activity.userNameText.getText().toString());

        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        // The refused session removes the token, so the next launch does not try the same token
        // again.
        assertFalse(login().contains("token_login"));
        assertEquals("Session login tidak valid, silakan login ulang", ShadowToast.getTextOfLatestToast());
    }
}

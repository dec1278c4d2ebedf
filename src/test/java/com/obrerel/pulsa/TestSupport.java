package com.obrerel.pulsa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.BackendServer;

import java.util.function.BooleanSupplier;

import unnamed.ApiConfig;

/** Shared by the tests: the backend stand-in on 127.0.0.1, and waiting for replies. */
final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once per JVM, puts back its seed data and points ApiConfig at it. */
    static BackendServer backend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        server.reset();
        ApiConfig.baseUrl = server.baseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on their own threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores a server login of the seed user, as LoginCallback writes it. */
    static void loginServer(Context context) throws Exception {
        String token = server.login(BackendServer.SEED_PHONE, BackendServer.SEED_PASSWORD);
        context.getSharedPreferences("LOGIN", 0).edit().putBoolean("login_server", true).putBoolean("login_uji", false)
                .putString("id_user", "1").putString("nama_uji", BackendServer.SEED_NAME)
                .putString("nomor_uji", BackendServer.SEED_PHONE).putLong("saldo_uji", 0L)
                .putString("token_login", token).apply();
    }

    /** Stores the app's local test mode (login_uji) with a balance. */
    static void loginTestMode(Context context, long saldo) {
        context.getSharedPreferences("LOGIN", 0).edit().putBoolean("login_server", false).putBoolean("login_uji", true)
                .putString("nama_uji", "Pengguna Uji").putString("nomor_uji", "081200000000")
                .putLong("saldo_uji", saldo).apply();
    }
}

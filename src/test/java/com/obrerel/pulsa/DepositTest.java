/*
 * Robolectric tests that drive the deposit screens by clicks, as a user would, and then read back
 * the text, toasts and clipboard contents the screens leave behind. Each test first logs in
 * through TestSupport, in server mode or in test mode. A ticket made in DepositActivity is carried
 * into DetailDepositActivity by the intent that its detail button starts. The BackendServer kept
 * from setUp lets a test mark a deposit paid, or shorten deposit lifetimes, between the user's
 * steps. Replies that arrive later are awaited with TestSupport.waitFor on a flag or a view state,
 * never asserted at once.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 32-34: deposit ticket (server and test mode), copying, deposit detail and its status. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tests can reach into the backend: markDepositPaid and depositLifetimeMillis are
     * both used on it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    /**
     * Reads the first item of the primary clip; if nothing was copied, getPrimaryClip returns null
     * and this throws, so the helper is only used after a copy button is clicked.
     */
    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Casts the view to TextView, so the id must name a TextView or one of its subclasses.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A server ticket made the way the user makes it: quick amount, then "Buat Tiket Deposit". */
    private DepositActivity serverTicket() {
        DepositActivity activity = Robolectric.buildActivity(DepositActivity.class).setup().get();
        activity.findViewById(R.id.pilihDeposit100000).performClick();
        activity.createTicketButton.performClick();
        TestSupport.waitFor(() -> activity.ticketPanel.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * getNextStartedActivity pops the intent that the detail button started, and building the
     * detail screen from it hands over the ticket's extras exactly as the app sent them.
     */
    private DetailDepositActivity openDetail(DepositActivity activity) {
        activity.findViewById(R.id.btnLihatDetailDeposit).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(DetailDepositActivity.class, intent).setup().get();
    }

    /**
     * isCheckingStatus is expected to be true right after the click, before any reply, and false
     * again once the reply is handled; callers then assert on the toast and labels that the reply
     * left.
     */
    private static void checkStatus(DetailDepositActivity detail) {
        detail.findViewById(R.id.btnCekStatusDetailDeposit).performClick();
        assertTrue(detail.isCheckingStatus);
        TestSupport.waitFor(() -> !detail.isCheckingStatus);
    }

    // Job 32, server mode: the balance shows, a quick amount makes a waiting ticket with a unique amount.
    @Test
    public void serverTicketIsCreatedFromAQuickAmount() throws Exception {
        TestSupport.loginServer(context);
        DepositActivity activity = serverTicket();
        assertEquals("Tiket deposit berhasil dibuat", ShadowToast.getTextOfLatestToast());
        assertEquals("Rp 500.000", text(activity, R.id.txtSaldoDeposit));
        assertEquals("MENUNGGU", activity.statusText.getText().toString());
        assertEquals(100000L, activity.amount);
        // The ticket amount is the request plus a small unique part; for example 100327 passes,
        // while 100000 itself or 101000 fail, since both bounds are strict.
        assertTrue(activity.ticketNominal > 100000L && activity.ticketNominal < 101000L);
        // The button label and isBusy are back to their idle state once the ticket is shown, so a
        // second ticket could be made.
        assertEquals("Buat Tiket Deposit", activity.createTicketButton.getText().toString());
        assertFalse(activity.isBusy);
    }

    // Job 32, test mode: a simulated ticket (request + 327) with no server call.
    @Test
    public void testModeShowsASimulatedTicket() {
        TestSupport.loginTestMode(context, 75000L);
        DepositActivity activity = Robolectric.buildActivity(DepositActivity.class).setup().get();
        assertEquals("Rp 75.000", text(activity, R.id.txtSaldoDeposit));
        activity.nominalInput.setText("25000");
        activity.createTicketButton.performClick();
        assertEquals("MODE UJI - JANGAN TRANSFER", activity.statusText.getText().toString());
        // In test mode the shown amount is the request plus 327: 25000 + 327 = 25327, formatted
        // with a dot as the thousands separator.
        assertEquals("Rp 25.327", activity.ticketNominalText.getText().toString());
        assertEquals(View.VISIBLE, activity.ticketPanel.getVisibility());

        // The simulated account number "-" is not copied.
        activity.findViewById(R.id.btnSalinRekeningDeposit).performClick();
        assertEquals("Nomor rekening belum tersedia", ShadowToast.getTextOfLatestToast());
        DetailDepositActivity detail = openDetail(activity);
        assertEquals("MODE UJI - JANGAN TRANSFER", detail.statusLabel.getText().toString());
    }

    // The amount checks: empty, not a positive number, below the 10000 minimum (10000 itself passes).
    @Test
    public void amountChecks() throws Exception {
        TestSupport.loginServer(context);
        DepositActivity activity = Robolectric.buildActivity(DepositActivity.class).setup().get();
        // Each pair is an input and the field error it must raise; the same activity is reused, so
        // every case overwrites the previous error.
        String[][] cases = {{"", "Masukkan jumlah deposit"}, {"0", "Nominal deposit tidak valid"},
                {"9999", "Minimal deposit Rp 10.000"}};
        for (String[] c : cases) {
            activity.nominalInput.setText(c[0]);
            activity.createTicketButton.performClick();
            assertEquals(c[1], activity.nominalInput.getError().toString());
            // isBusy staying false shows that the input check stops the request before anything is
            // sent.
            assertFalse(activity.isBusy);
        }
        // The lower bound is inclusive: 10000 passes the checks and yields a ticket for exactly
        // that amount.
        activity.nominalInput.setText("10000");
        activity.createTicketButton.performClick();
        TestSupport.waitFor(() -> activity.ticketPanel.getVisibility() == View.VISIBLE);
        assertEquals(10000L, activity.amount);
    }

    // Job 33: the ticket amount is copied as bare digits, the account number as shown.
    @Test
    public void ticketAmountAndAccountNumberAreCopied() throws Exception {
        TestSupport.loginServer(context);
        DepositActivity activity = serverTicket();
        activity.findViewById(R.id.btnSalinNominalDeposit).performClick();
        // The copied amount is the bare number, with no "Rp" and no separators, e.g. "100327"
        // rather than "Rp 100.327".
        assertEquals(String.valueOf(activity.ticketNominal), clipboard());
        assertEquals("Nominal transfer berhasil disalin", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnSalinRekeningDeposit).performClick();
        assertEquals(activity.accountNumberValue, clipboard());
        // Guards the copy check above, since copying an empty or "-" account number would pass it
        // trivially.
        assertFalse(activity.accountNumberValue.isEmpty() || activity.accountNumberValue.equals("-"));
    }

    // Job 34: the detail shows the ticket, copies it, and its status check follows the server: waiting, then paid.
    @Test
    public void detailCopiesAndChecksTheStatusUntilPaid() throws Exception {
        TestSupport.loginServer(context);
        DepositActivity activity = serverTicket();
        DetailDepositActivity detail = openDetail(activity);
        assertEquals("MENUNGGU PEMBAYARAN", detail.statusLabel.getText().toString());
        detail.findViewById(R.id.btnSalinNominalDetailDeposit).performClick();
        assertEquals(String.valueOf(activity.ticketNominal), clipboard());
        detail.findViewById(R.id.btnSalinRekeningDetailDeposit).performClick();
        assertEquals(activity.accountNumberValue, clipboard());

        checkStatus(detail);
        assertEquals("Status deposit: MENUNGGU", ShadowToast.getTextOfLatestToast());
        assertEquals("MENUNGGU PEMBAYARAN", detail.statusLabel.getText().toString());

        // Changes the deposit on the server side between the two status checks, so the second
        // check must pick up the new state.
        assertTrue(server.markDepositPaid(activity.depositId));
        checkStatus(detail);
        assertEquals("BERHASIL", detail.statusLabel.getText().toString());
        assertTrue(detail.deadlineText.getText().toString().startsWith("Dibayar: "));
        assertEquals("Deposit sudah BERHASIL", ShadowToast.getTextOfLatestToast());
        // The paid amount reaches the stored balance through the refresh that follows.
        long expected = 500000L + activity.ticketNominal;
        TestSupport.waitFor(() -> context.getSharedPreferences("LOGIN", 0).getLong("saldo_uji", 0L) == expected);
    }

    // A ticket whose time ran out shows as expired.
    @Test
    public void expiredTicketShowsAsExpired() throws Exception {
        TestSupport.loginServer(context);
        // A negative lifetime, set before the ticket is made, leaves the ticket's time already
        // spent by the moment its status is checked.
        server.depositLifetimeMillis = -1000L;
        DetailDepositActivity detail = openDetail(serverTicket());
        checkStatus(detail);
        assertEquals("KEDALUWARSA", detail.statusLabel.getText().toString());
        assertEquals("!", detail.statusIcon.getText().toString());
    }
}

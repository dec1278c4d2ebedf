/*
 * Drives the TV package and voucher game screens against the local BackendServer. Each test either
 * logs in the seed user or stores local test mode, builds the activity, and waits until the
 * product lists have loaded. Products are listed by produk/list_by_kategori.php, which the server
 * answers without a token, so loading works even without a login. Buying, however, needs a valid
 * token. Dialogs are found through the Robolectric shadows, and started activities are read from
 * the activity's shadow queue.
 */
package com.obrerel.pulsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiConfig;

/** Jobs 22 (TV Inetku) and 23 (voucher game), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VoucherTvTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * No login here: each test picks a server login, test mode, or neither.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    // Job 22: packages load, the buy button asks in a dialog, the purchase is made and the detail opens.
    @Test
    public void tvInetkuPackageIsBoughtFromTheConfirmDialog() throws Exception {
        TestSupport.loginServer(context);
        TvInetkuActivity activity = Robolectric.buildActivity(TvInetkuActivity.class).setup().get();
        // TVIN1 is the only TV_INETKU product, so one card appears, and 500000 is the seed
        // balance.
        TestSupport.waitFor(() -> activity.packagePanel.getChildCount() == 1
                && activity.balanceText.getText().toString().equals("Rp 500.000"));
        ViewGroup card = (ViewGroup) activity.packagePanel.getChildAt(0);
        assertEquals("TV Inetku 1 Bulan", ((TextView) card.getChildAt(0)).getText().toString());

        // The card's fourth child is the buy button, which opens the confirm dialog rather than
        // buying at once.
        card.getChildAt(3).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 450000 is 500000 minus TVIN1's 50000; the refreshed balance and the started detail
        // screen arrive separately, so the wait checks both.
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && activity.balanceText.getText().toString().equals("Rp 450.000"));

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailTransaksiActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TV INETKU", detail.getStringExtra("JENIS_PRODUK"));
        assertEquals("DIPROSES", detail.getStringExtra("STATUS"));
        assertFalse(detail.getStringExtra("REFERENSI").isEmpty());
        // The total equals hargaJual, since the server sets admin to 0 for product purchases.
        assertEquals("Rp 50.000", detail.getStringExtra("TOTAL_BAYAR"));
        assertFalse(activity.pending);
    }

    // Without a stored session the dialog buys nothing (local test mode has no token).
    @Test
    public void tvInetkuPurchaseNeedsASession() {
        // Test mode stores a balance of 75000 but no token_login, so the balance shows without any
        // request.
        TestSupport.loginTestMode(context, 75000L);
        TvInetkuActivity activity = Robolectric.buildActivity(TvInetkuActivity.class).setup().get();
        assertEquals("Rp 75.000", activity.balanceText.getText().toString());
        TestSupport.waitFor(() -> activity.packagePanel.getChildCount() == 1);

        ((ViewGroup) activity.packagePanel.getChildAt(0)).getChildAt(3).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The posted click has to run before the toast can be checked.
        shadowOf(Looper.getMainLooper()).idle(); // the dialog button posts its click
        assertEquals("Session tidak valid, silakan login ulang", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.pending);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Job 23: products load, a game is chosen, ID and server typed, a product opens the confirm screen.
    @Test
    public void voucherGameIsChosenAndBoughtWithIdAndServer() throws Exception {
        TestSupport.loginServer(context);
        VoucherGameActivity activity = Robolectric.buildActivity(VoucherGameActivity.class).setup().get();
        // The server lists all three VOUCHER_GAME products, including FF140, which is NONAKTIF, so
        // a size of 2 means the inactive one is left out.
        TestSupport.waitFor(() -> activity.productsLoaded);
        assertEquals(2, activity.products.size());

        chooseGame(activity, "GARENA");
        assertEquals("GARENA", activity.selectedGameText.getText().toString());
        // FF70 is the only active product of its brand.
        assertEquals(2, activity.productPanel.getChildCount()); // the info line and one card
        // The padded ID is expected to be trimmed before it is joined with the server as
        // "id|server".
        activity.idInput.setText(" 12345678 ");
        activity.serverInput.setText("2041");
        activity.productPanel.getChildAt(1).performClick();

        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(KonfirmasiPembelianActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("FF70", confirm.getStringExtra("KODE_PRODUK"));
        assertEquals("12345678|2041", confirm.getStringExtra("TUJUAN"));
        assertEquals("ID Game | Server", confirm.getStringExtra("LABEL_TUJUAN"));
    }

    // The chooser offers SEMUA plus each brand once; nothing shows before a game is chosen; each
    // brand shows only its own products; the game ID is required.
    @Test
    public void voucherGameFilterAndGameIdCheck() throws Exception {
        VoucherGameActivity activity = Robolectric.buildActivity(VoucherGameActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.productsLoaded);
        // Before any game is chosen, only the info line is shown.
        assertEquals(1, activity.productPanel.getChildCount());

        activity.findViewById(R.id.panelPilihGame).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // SEMUA plus the two distinct operators of the active products.
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("SEMUA", items.getAdapter().getItem(0));

        chooseGame(activity, "GAME");
        // Choosing "GAME" leaves only ML86.
        assertEquals(2, activity.productPanel.getChildCount());
        assertEquals("Mobile Legends 86 Diamonds", cardName(activity, 1));
        chooseGame(activity, "SEMUA");
        // SEMUA shows the info line plus both active cards.
        assertEquals(3, activity.productPanel.getChildCount());

        // With the ID field empty, the click sets an error on it and opens nothing.
        activity.productPanel.getChildAt(1).performClick();
        assertEquals("Masukkan ID akun game", activity.idInput.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Order: the amount in name and code, then the brand, then the price.
    @Test
    public void voucherGameProductOrder() throws Exception {
        VoucherGameActivity activity = Robolectric.buildActivity(VoucherGameActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.productsLoaded);
        // The loaded list is replaced by five hand-made products, and the operator is set directly
        // so that renderProducts sorts exactly these.
        activity.products.clear();
        activity.products.add(new JSONObject("{\"namaProduk\":\"86 Diamonds\",\"operator\":\"Mobile Legends\",\"hargaJual\":20000}"));
        activity.products.add(new JSONObject("{\"namaProduk\":\"86 Diamonds\",\"operator\":\"Garena\",\"hargaJual\":21000}"));
        activity.products.add(new JSONObject("{\"namaProduk\":\"1.000 Diamonds\",\"operator\":\"Garena\",\"hargaJual\":5000}"));
        activity.products.add(new JSONObject("{\"namaProduk\":\"70 Diamonds\",\"operator\":\"Garena\",\"hargaJual\":30000}"));
        activity.products.add(new JSONObject("{\"namaProduk\":\"70 Diamonds\",\"operator\":\"Garena\",\"hargaJual\":10000}"));
        activity.selectedOperator = "SEMUA";
        activity.renderProducts();

        // The amounts compare as numbers: 70, then 86, then 1000, so "1.000" counts as one
        // thousand, not 1. The two 86 cards are ordered by their upper-cased brand text, and the
        // two 70 cards of the same brand by price, 10000 before 30000.
        String[] expected = {"70 Diamonds|GARENA|Rp 10.000", "70 Diamonds|GARENA|Rp 30.000",
                "86 Diamonds|GARENA|Rp 21.000", "86 Diamonds|MOBILE LEGENDS|Rp 20.000", "1.000 Diamonds|GARENA|Rp 5.000"};
        for (int i = 0; i < expected.length; i++) {
            // The i + 1 skips the info line at child 0.
            ViewGroup card = (ViewGroup) activity.productPanel.getChildAt(i + 1);
            assertEquals(expected[i], ((TextView) card.getChildAt(0)).getText() + "|"
                    + ((TextView) card.getChildAt(1)).getText() + "|" + ((TextView) card.getChildAt(2)).getText());
        }
    }

    // A failed load says so; the chooser then has nothing to offer; back and deposit buttons.
    @Test
    public void voucherGameLoadFailureAndButtons() {
        // Port 1 refuses the connection, yet productsLoaded still becomes true, so the wait ends
        // on failure as well as on success.
        ApiConfig.baseUrl = "http://127.0.0.1:1/api/";
        VoucherGameActivity activity = Robolectric.buildActivity(VoucherGameActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.productsLoaded);
        assertEquals("Gagal memuat produk voucher game dari server.", activity.infoText.getText().toString());

        activity.findViewById(R.id.panelPilihGame).performClick();
        assertEquals("Produk voucher game belum tersedia", ShadowToast.getTextOfLatestToast());
        // The empty list shows a toast and no chooser dialog.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.btnDepositDariVoucherGame).performClick();
        assertEquals(DepositActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnKembaliVoucherGame).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the chooser, clicks the entry whose text equals game, and checks that the dialog
     * closes; a name that is not offered throws.
     */
    private static void chooseGame(VoucherGameActivity activity, String game) {
        activity.findViewById(R.id.panelPilihGame).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (game.equals(items.getAdapter().getItem(i))) {
                // The view is null; position and id are both i.
                items.performItemClick(null, i, i);
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no game " + game);
    }

    private static String cardName(VoucherGameActivity activity, int index) {
        // The first child of a card is its name text.
        return ((TextView) ((ViewGroup) activity.productPanel.getChildAt(index)).getChildAt(0)).getText().toString();
    }
}

/*
 * Runs the game voucher purchase screen: it lists products from the server and shows the user's
 * balance. onCreate binds the views and shows the balance. It then shows a loading message and
 * requests "produk/list_by_kategori.php" for category VOUCHER_GAME on a background thread, and
 * VoucherGameCallback objects with selectors 2 and 3 receive the reply. renderProducts filters the
 * products list against selectedOperator, using operatorOf and normalizeOperator, sorts it with
 * chained SortComparators and draws one clickable card per product. The balance is read from
 * "user/saldo.php" in server login mode and from the local "saldo_uji" value otherwise, and it is
 * refreshed both on create and on resume.
 */
package com.obrerel.pulsa;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import unnamed.CurrencyFormatter;
import unnamed.PurchaseClickListener;
import unnamed.SortComparator;
import unnamed.VoucherGameCallback;
import unnamed.HttpRequestTask;
import unnamed.VoucherClickListener;

public final class VoucherGameActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    /**
     * Holds the product JSON objects that renderProducts reads. An empty list makes renderProducts
     * show the no-product message.
     */
    public final java.util.ArrayList<JSONObject> products = new java.util.ArrayList<>();
    public EditText idInput;
    public EditText serverInput;
    public TextView selectedGameText;
    public TextView infoText;
    public LinearLayout productPanel;
    /**
     * renderProducts treats "SEMUA" as "show every product". Any other value is compared, ignoring
     * case, with each product's normalized operator.
     */
    public String selectedOperator = "";
    public boolean productsLoaded = false;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Scales by screen density and truncates toward zero. For example, 6 dp at density 2.75 gives
     * 16.5, which becomes 16 px.
     */
    public final int dpToPx(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    // Strips thousand separators from both texts and extracts a numeric value from them.
    public static final long parseAmount(VoucherGameActivity activity, String first, String second) {
        // Both texts are joined with a space and uppercased, then dots and commas are removed. For
        // example, "Diamond 1.000" and "Rp 15,000" become "DIAMOND 1000 RP 15000", so the result
        // is 1000.
        String cleaned = StringsKt.replace(StringsKt.replace((first + " " + second).toUpperCase(Locale.ROOT), ".", "", false), ",", "", false);
        // The first run of digits is the amount; a run too long for a long gives null.
        Long result = (Long) SequencesKt.firstOrNull(SequencesKt.map(new Regex("\\d+").findAll(cleaned, 0), match -> StringsKt.toLongOrNull(match.getValue())));
        // When there is no digit at all, or the first run overflows a long, the result is 0.
        return result == null ? 0L : result.longValue();
    }

    /**
     * Tries the keys "operator", "operatorProduk" and "operator_produk" in that order and returns
     * the first trimmed, non-empty value. The text "null", which optString can give for a JSON
     * null, counts as absent. When all three are empty, the result is "Game".
     */
    public static String operatorOf(JSONObject item) {
        String first = item.optString("operator", "");
        String firstTrimmed = StringsKt.trim(first == null ? "" : first).toString();
        if (firstTrimmed.length() > 0 && !firstTrimmed.equals("null")) return firstTrimmed;
        String second = item.optString("operatorProduk", "");
        String secondTrimmed = StringsKt.trim(second == null ? "" : second).toString();
        if (secondTrimmed.length() > 0 && !secondTrimmed.equals("null")) return secondTrimmed;
        String third = item.optString("operator_produk", "");
        String thirdTrimmed = StringsKt.trim(third == null ? "" : third).toString();
        if (thirdTrimmed.length() > 0 && !thirdTrimmed.equals("null")) return thirdTrimmed;
        return "Game";
    }

    /**
     * Uppercases and trims the value, then maps any value that contains a known brand name to that
     * name, checked in a fixed order. For example, "Garena Free Fire" gives "GARENA". A value with
     * no match is returned uppercased and trimmed, and a blank value gives "Game". A null argument
     * would fail, but operatorOf never returns null.
     */
    public static String normalizeOperator(String valueStr) {
        String up = valueStr.toUpperCase(Locale.ROOT);
        String trimmed = StringsKt.trim(up).toString();
        if (StringsKt.contains(trimmed, "BIGO", false)) return "BIGO";
        if (StringsKt.contains(trimmed, "DISNEY", false)) return "DISNEY";
        if (StringsKt.contains(trimmed, "GARENA", false)) return "GARENA";
        if (StringsKt.contains(trimmed, "GENFLIX", false)) return "GENFLIX";
        if (StringsKt.contains(trimmed, "IMVU", false)) return "IMVU";
        if (StringsKt.contains(trimmed, "ITUNES", false) || StringsKt.contains(trimmed, "ITUNES", false)) return "ITUNES";
        // Because the text is already trimmed, " XL " can match only in the middle. "Paket XL
        // Data" gives "XL", but "XL Axiata" stays "XL AXIATA".
        if (trimmed.equals("XL") || StringsKt.contains(trimmed, " XL ", false)) return "XL";
        if (StringsKt.contains(trimmed, "PMK", false)) return "PMK";
        return StringsKt.isBlank(trimmed) ? "Game" : trimmed;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_voucher_game);

        View mainView = findViewById(R.id.main);
        OnApplyWindowInsetsListener insetsListener = (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        };
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        View idGameView = findViewById(R.id.inputIdGame);
        idInput = (EditText) idGameView;
        View serverView = findViewById(R.id.inputServerGame);
        serverInput = (EditText) serverView;
        View gameView = findViewById(R.id.txtGameTerpilih);
        selectedGameText = (TextView) gameView;
        View infoView = findViewById(R.id.txtInfoProdukVoucherGame);
        infoText = (TextView) infoView;
        View panelView = findViewById(R.id.panelProdukVoucherGame);
        productPanel = (LinearLayout) panelView;

        // Shows the balance before the product request starts, so the balance does not wait for
        // the product list.
        refreshBalance();

        ((TextView) findViewById(R.id.btnKembaliVoucherGame)).setOnClickListener(new VoucherClickListener(this, 0));
        ((TextView) findViewById(R.id.btnDepositDariVoucherGame)).setOnClickListener(new VoucherClickListener(this, 1));
        findViewById(R.id.panelPilihGame).setOnClickListener(new VoucherClickListener(this, 2));

        // Shows the loading text while the product request runs. showMessage needs productPanel
        // and infoText, which is why this step comes after they are bound.
        productsLoaded = false;
        showMessage("Memuat produk voucher game...");
        java.util.Map<String, String> params = Collections.singletonMap("kategori", "VOUCHER_GAME");
        VoucherGameCallback responseHandler = new VoucherGameCallback(this, 2);
        VoucherGameCallback callback = new VoucherGameCallback(this, 3);
        // VoucherGameCallback selector 3 goes in as the callback and selector 2 as the response
        // handler of the product request.
        new Thread(new HttpRequestTask("produk/list_by_kategori.php", params, callback, responseHandler)).start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshBalance();
    }

    /**
     * Clears the panel, sets the info text and puts infoText back as the panel's only child. The
     * null checks throw Kotlin's uninitialized-property error if this runs before onCreate has
     * bound the views.
     */
    public final void showMessage(String message) {
        LinearLayout panel = productPanel;
        if (panel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelProdukVoucherGame");
        }
        panel.removeAllViews();
        TextView txt = infoText;
        if (txt == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtInfoProdukVoucherGame");
        }
        txt.setText(message);
        LinearLayout panel2 = productPanel;
        if (panel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelProdukVoucherGame");
        }
        TextView txt2 = infoText;
        if (txt2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtInfoProdukVoucherGame");
        }
        panel2.addView(txt2);
    }

    public final void renderProducts() {
        LinearLayout panel = productPanel;
        if (panel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelProdukVoucherGame");
        }
        panel.removeAllViews();

        java.util.ArrayList<JSONObject> list = products;
        // An empty product list gets its own message before any filtering is done.
        if (list.isEmpty()) {
            showMessage("Belum ada produk voucher game aktif dari server.");
            return;
        }

        java.util.List<JSONObject> filtered = new java.util.ArrayList<>();
        for (JSONObject item : list) {
            // With "SEMUA", every product passes. Otherwise a product passes when its normalized
            // operator equals selectedOperator, ignoring case, so "garena" matches products whose
            // operator is "Garena Shell".
            boolean matches = Intrinsics.areEqual(selectedOperator, "SEMUA") || normalizeOperator(operatorOf(item)).equalsIgnoreCase(selectedOperator);
            if (matches) filtered.add(item);
        }

        // Each SortComparator is given the one built before it, and the outermost one sorts the
        // rows. sortedWith returns a new list and leaves products in its old order.
        SortComparator baseOrder = new SortComparator(15, this);
        SortComparator thenOrder = new SortComparator(16, baseOrder);
        java.util.List<JSONObject> rows = CollectionsKt.sortedWith(filtered, new SortComparator(17, thenOrder));
        if (rows.isEmpty()) {
            // When nothing matches, the message names the selected operator, or says "voucher
            // game" when "SEMUA" is selected.
            String label = Intrinsics.areEqual(selectedOperator, "SEMUA") ? "voucher game" : selectedOperator;
            showMessage("Belum ada produk aktif untuk " + label + ".");
            return;
        }

        TextView info = infoText;
        if (info == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtInfoProdukVoucherGame");
        }
        info.setText(Intrinsics.areEqual(selectedOperator, "SEMUA") ? "Pilih game terlebih dahulu agar produk lebih rapi." : "Produk " + selectedOperator + " tersedia. Silakan pilih nominal.");

        LinearLayout panel2 = productPanel;
        if (panel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("panelProdukVoucherGame");
        }
        TextView info2 = infoText;
        if (info2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("txtInfoProdukVoucherGame");
        }
        // infoText goes in first, so the hint always sits above the product cards.
        panel2.addView(info2);

        for (JSONObject item : rows) {
            LinearLayout panel3 = productPanel;
            if (panel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("panelProdukVoucherGame");
            }
            // A missing field gets the default shown here: an empty code, the name "Voucher Game",
            // or a price of 0.
            String kodeProduk = item.optString("kodeProduk", "");
            String namaProduk = item.optString("namaProduk", "Voucher Game");
            String operatorProduk = operatorOf(item);
            long price = item.optLong("hargaJual", 0L);

            LinearLayout card = new LinearLayout(this);
            card.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(-1);
            bg.setCornerRadius(dpToPx(6));
            bg.setStroke(dpToPx(1), Color.parseColor("#E8EFEB"));
            card.setBackground(bg);
            card.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.setMargins(0, dpToPx(10), 0, 0);
            card.setLayoutParams(lp);

            TextView txtName = new TextView(this);
            txtName.setText(namaProduk);
            txtName.setTextColor(Color.parseColor("#102A23"));
            txtName.setTextSize(15f);
            txtName.setTypeface(null, Typeface.BOLD);
            txtName.setMaxLines(3);

            TextView txtOperator = new TextView(this);
            // The operator label uses the same normalized name as the filter, so a card's label
            // matches the game the user picked.
            txtOperator.setText(normalizeOperator(operatorProduk));
            txtOperator.setTextColor(Color.parseColor("#61736C"));
            txtOperator.setTextSize(12f);
            txtOperator.setPadding(0, dpToPx(4), 0, 0);

            TextView txtPrice = new TextView(this);
            txtPrice.setText("Rp " + CurrencyFormatter.format("id", "ID", price));
            txtPrice.setTextColor(Color.parseColor("#075C49"));
            txtPrice.setTextSize(16f);
            txtPrice.setTypeface(null, Typeface.BOLD);
            txtPrice.setGravity(8388611);
            txtPrice.setPadding(0, dpToPx(8), 0, 0);

            card.addView(txtName);
            card.addView(txtOperator);
            card.addView(txtPrice);

            // Each card gets its own listener holding that product's code, name and price, so a
            // tap buys exactly that row.
            card.setOnClickListener(new PurchaseClickListener(this, kodeProduk, namaProduk, price, 7));
            panel3.addView(card);
        }
    }

    /**
     * In server mode with a non-empty token, this requests "user/saldo.php" on a background
     * thread, and VoucherGameCallback selectors 0 and 1 handle the reply. In every other case it
     * shows the local value.
     */
    public final void refreshBalance() {
        boolean serverMode = getSharedPreferences("LOGIN", MODE_PRIVATE).getBoolean("login_server", false);
        if (serverMode) {
            String token = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
            String safe = token == null ? "" : token;
            if (safe.length() > 0) {
                String tokenLogin = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
                String sessionToken = tokenLogin == null ? "" : tokenLogin;
                if (sessionToken.length() == 0) { showLocalBalance(); return; }
                java.util.Map<String, String> params = Collections.singletonMap("token_login", sessionToken);
                VoucherGameCallback responseHandler = new VoucherGameCallback(this, 0);
                VoucherGameCallback callback = new VoucherGameCallback(this, 1);
                new Thread(new HttpRequestTask("user/saldo.php", params, callback, responseHandler)).start();
                // Returning here keeps the local balance from also being written while the server
                // request is pending.
                return;
            }
        }
        showLocalBalance();
    }

    public final void showLocalBalance() {
        // A missing "saldo_uji" reads as 0, so a user with no stored balance sees zero formatted
        // with the "Rp " prefix.
        long saldo = getSharedPreferences("LOGIN", MODE_PRIVATE).getLong("saldo_uji", 0L);
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), (TextView) findViewById(R.id.txtSaldoVoucherGame));
    }
}

package com.obrerel.pulsa;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import unnamed.CurrencyFormatter;
import unnamed.HttpRequestTask;
import unnamed.ProdukListCallback;
import unnamed.PurchaseClickListener;
import unnamed.UserUtils;

/**
 * What the phone-number product screens share: the balance, the active products of one kategori
 * from produk/list_by_kategori.php, and one card per product that hands PurchaseClickListener the
 * screen's type.
 */
public abstract class BaseProdukActivity extends AppCompatActivity {
    public final ArrayList<JSONObject> products = new ArrayList<>();
    /** Set after every load attempt, also a failed one. */
    public boolean productsLoaded = false;
    public TextView balanceText;
    /** Sits outside productPanel, so showInfo can clear the panel. */
    public TextView infoText;
    public LinearLayout productPanel;
    public final String kategoriProduk;
    public final int screenType;

    /** kategori is the server's product kategori; screenType is PurchaseClickListener's. */
    public BaseProdukActivity(String kategori, int screenType) {
        this.kategoriProduk = kategori;
        this.screenType = screenType;
    }

    /** Balance (modes 0/1) and product list (modes 2/3) callbacks of this screen. */
    public Function1 callback(int mode) {
        return new ProdukListCallback(this, mode);
    }

    /** Whether a product shows under the screen's current choice; all by default. */
    public boolean accepts(JSONObject item) {
        return true;
    }

    /** Sets the layout, pads it by the system bars, finds the shared views and loads the products. */
    public final void setupScreen(int layout, int saldoId, int infoId, int panelId) {
        EdgeToEdge.enable(this);
        setContentView(layout);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        balanceText = findViewById(saldoId);
        infoText = findViewById(infoId);
        productPanel = findViewById(panelId);
        showInfo("Memuat produk...");
        new Thread(new HttpRequestTask("produk/list_by_kategori.php", Collections.singletonMap("kategori", kategoriProduk), callback(3), callback(2))).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a balance changed by a purchase or deposit on another screen.
        refreshBalance();
    }

    /** From the server when logged in there, else the stored one. */
    public final void refreshBalance() {
        SharedPreferences login = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String token = login.getString("token_login", "");
        if (login.getBoolean("login_server", false) && token != null && token.length() > 0) {
            new Thread(new HttpRequestTask("user/saldo.php", Collections.singletonMap("token_login", token), callback(1), callback(0))).start();
            return;
        }
        showLocalBalance();
    }

    public final void showLocalBalance() {
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", UserUtils.getSaldo(this)), balanceText);
    }

    public final void showInfo(String message) {
        productPanel.removeAllViews();
        infoText.setText(message);
    }

    /** Redraws the list for a changed choice, once products are there to show. */
    public final void refreshProducts() {
        if (productsLoaded && !products.isEmpty()) {
            showProducts();
        }
    }

    /** One card per accepted product: its name and price. */
    public final void showProducts() {
        productPanel.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (JSONObject item : products) {
            if (!accepts(item)) continue;
            String kodeProduk = item.optString("kodeProduk", "");
            String namaProduk = item.optString("namaProduk", "");
            long price = item.optLong("hargaJual", 0L);
            TextView card = new TextView(this);
            card.setText(namaProduk + "\nRp " + CurrencyFormatter.format("id", "ID", price));
            card.setTextColor(Color.parseColor("#102A23"));
            int pad = (int) (12 * density);
            card.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setStroke((int) density, Color.parseColor("#E8EFEB"));
            card.setBackground(bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, pad / 2, 0, 0);
            card.setLayoutParams(lp);
            card.setOnClickListener(new PurchaseClickListener(this, kodeProduk, namaProduk, price, screenType));
            productPanel.addView(card);
        }
        infoText.setText(productPanel.getChildCount() == 0 ? "Belum ada produk aktif untuk pilihan ini." : "Silakan pilih nominal.");
    }

    /** Shows which of a screen's choices is selected. */
    public static void markChoice(TextView choice, boolean selected) {
        choice.setBackgroundColor(selected ? Color.parseColor("#075C49") : Color.TRANSPARENT);
        choice.setTextColor(selected ? Color.WHITE : Color.parseColor("#075C49"));
    }
}

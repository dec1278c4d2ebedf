/*
 * Lists the products of the TELEPON_SMS category under two tabs. Tapping a tab stores kategori,
 * highlights that tab and calls refreshProducts. The accepts override is the per-item test that
 * keeps only one tab's products.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONObject;

/** Telepon / SMS packages, one tab each; an SMS package has "SMS" in its name. */
public final class TeleponSmsActivity extends BaseProdukActivity {
    public static final int DEFAULT_STATE = 0;
    public EditText inputNomorTeleponSms;
    /** "SMS" or "TELEPON", set by the tabs. */
    public String kategori = "TELEPON";
    public TextView tabTelepon;
    public TextView tabSms;

    public TeleponSmsActivity() {
        super("TELEPON_SMS", 4);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.activity_telepon_sms, R.id.txtSaldoTeleponSms, R.id.txtInfoTeleponSms, R.id.panelProdukTeleponSms);
        inputNomorTeleponSms = findViewById(R.id.inputNomorTeleponSms);
        tabTelepon = findViewById(R.id.tabTeleponTeleponSms);
        tabSms = findViewById(R.id.tabSmsTeleponSms);
        tabTelepon.setOnClickListener(v -> chooseKategori("TELEPON"));
        tabSms.setOnClickListener(v -> chooseKategori("SMS"));
        findViewById(R.id.btnKembaliTeleponSms).setOnClickListener(v -> finish());
        // Choosing TELEPON here sets the first highlight and fills the list before any tap.
        chooseKategori("TELEPON");
    }

    public final void chooseKategori(String value) {
        kategori = value;
        markChoice(tabTelepon, value.equals("TELEPON"));
        markChoice(tabSms, value.equals("SMS"));
        refreshProducts();
    }

    @Override
    public boolean accepts(JSONObject item) {
        // A name such as "Paket SMS 100" contains SMS once upper-cased, so it is kept only while
        // kategori is SMS. A name without it, or a missing namaProduk read as "", is kept only
        // under TELEPON. Locale.ROOT keeps the upper-casing independent of the device language.
        return item.optString("namaProduk", "").toUpperCase(Locale.ROOT).contains("SMS") == kategori.equals("SMS");
    }
}

/*
 * Shows the PAKET_DATA products under one of three filters chosen by name. PaketDataClickListener
 * gets one mode per button, with modes 2 to 4 for the filters. The chosen filter lives in
 * filterKategori. After it changes, updateFilterButtons recolours the choices and showPaketList
 * redraws the cards. The redraw calls accepts on each product, and accepts reads the filter.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import org.json.JSONObject;

import unnamed.PaketDataClickListener;

/** Paket data, filtered SEMUA / HARIAN / BULANAN. */
public final class PaketDataActivity extends BaseProdukActivity {
    public static final int defaultCode = 0;
    public EditText inputNomorPaketData;
    /**
     * Any value other than HARIAN or BULANAN shows every product.
     */
    public String filterKategori = "SEMUA";
    public TextView filterSemua;
    public TextView filterHarian;
    public TextView filterBulanan;

    public PaketDataActivity() {
        super("PAKET_DATA", 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.activity_paket_data, R.id.txtSaldoPaketData, R.id.txtInfoPaketData, R.id.panelProdukPaketData);
        inputNomorPaketData = findViewById(R.id.inputNomorPaketData);
        filterSemua = findViewById(R.id.filterSemuaPaketData);
        filterHarian = findViewById(R.id.filterHarianPaketData);
        filterBulanan = findViewById(R.id.filterBulananPaketData);
        findViewById(R.id.btnKembaliPaketData).setOnClickListener(new PaketDataClickListener(this, 0));
        findViewById(R.id.btnDepositDariPaketData).setOnClickListener(new PaketDataClickListener(this, 1));
        filterSemua.setOnClickListener(new PaketDataClickListener(this, 2));
        filterHarian.setOnClickListener(new PaketDataClickListener(this, 3));
        filterBulanan.setOnClickListener(new PaketDataClickListener(this, 4));
        // Run once here, so SEMUA shows as selected before any tap.
        updateFilterButtons();
    }

    public final void updateFilterButtons() {
        markChoice(filterSemua, filterKategori.equals("SEMUA"));
        markChoice(filterHarian, filterKategori.equals("HARIAN"));
        markChoice(filterBulanan, filterKategori.equals("BULANAN"));
    }

    /**
     * Does nothing until products have loaded and the list is non-empty.
     */
    public final void showPaketList() {
        refreshProducts();
    }

    /** By the product name: "Bulan" or "30 Hari" is monthly, any other "Hari" is daily. */
    @Override
    public boolean accepts(JSONObject item) {
        // Upper-casing with Locale.ROOT makes the checks case-blind and free of the device locale.
        String name = item.optString("namaProduk", "").toUpperCase(Locale.ROOT);
        // For example, "Paket 30 Hari" and "Kuota 1 Bulan" are monthly, "Paket 7 Hari" is daily,
        // and "Kuota Malam" is neither, so it shows only under SEMUA.
        boolean bulanan = name.contains("BULAN") || name.contains("30 HARI");
        switch (filterKategori) {
            case "HARIAN":
                return !bulanan && name.contains("HARI");
            case "BULANAN":
                return bulanan;
            default:
                return true;
        }
    }
}

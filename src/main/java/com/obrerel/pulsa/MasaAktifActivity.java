/*
 * Sets up the validity-extension screen: the base class loads the MASA_AKTIF products and the
 * balance and builds cards with screen type 1. This class adds the number field, a Back button and
 * a short-toast helper.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

/** Masa aktif (validity extension) products. */
public final class MasaAktifActivity extends BaseProdukActivity {
    public static final int NO_FLAG = 0;
    public EditText inputNomor;

    public MasaAktifActivity() {
        super("MASA_AKTIF", 1);
    }

    /**
     * Shows message on the given screen for the short duration.
     */
    public static void showToast(MasaAktifActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById call below, since it sets the content view.
        setupScreen(R.layout.activity_masa_aktif, R.id.txtSaldoMasaAktif, R.id.txtInfoMasaAktif, R.id.panelProdukMasaAktif);
        inputNomor = findViewById(R.id.inputNomorMasaAktif);
        findViewById(R.id.btnKembaliMasaAktif).setOnClickListener(v -> finish());
    }
}

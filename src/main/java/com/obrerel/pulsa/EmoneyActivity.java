/*
 * Sets up the e-money product screen: the base class loads the E_MONEY products and the balance,
 * and this class adds the number field and a Back button that finishes.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.EditText;

/** E-money top-up products. */
public final class EmoneyActivity extends BaseProdukActivity {
    public static final int DEFAULT_INDEX = 0;
    public EditText inputNomor;

    public EmoneyActivity() {
        super("E_MONEY", 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupScreen sets the content view, so it must come before this screen's findViewById
        // calls.
        setupScreen(R.layout.activity_emoney, R.id.txtSaldoEmoney, R.id.txtInfoEmoney, R.id.panelProdukEmoney);
        inputNomor = findViewById(R.id.inputNomorEmoney);
        findViewById(R.id.btnKembaliEmoney).setOnClickListener(v -> finish());
    }
}

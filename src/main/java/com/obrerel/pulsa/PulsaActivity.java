/*
 * Shows pulsa products for the operator found from the typed number. Each edit of the number
 * re-reads its first four digits and looks them up in the six prefix lists to set operator. When
 * operator is set, the base card drawing runs, and accepts keeps only that operator's products.
 * The balance and product-list results go to PulsaListCallback rather than the base class's
 * callback.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import unnamed.PhoneUtil;
import unnamed.PulsaListCallback;
import unnamed.PulsaNavClickListener;

/** Pulsa: the products of the operator of the typed number. */
public final class PulsaActivity extends BaseProdukActivity {
    public static final int NONE = 0;
    /** Number prefixes of each operator (first four digits of the normalised number). */
    static final List<String> TELKOMSEL = Arrays.asList("0811", "0812", "0813", "0821", "0822", "0823", "0851", "0852", "0853");
    static final List<String> INDOSAT = Arrays.asList("0814", "0815", "0816", "0855", "0856", "0857", "0858");
    static final List<String> XL = Arrays.asList("0817", "0818", "0819", "0859", "0877", "0878");
    static final List<String> TRI = Arrays.asList("0895", "0896", "0897", "0898", "0899");
    static final List<String> AXIS = Arrays.asList("0831", "0832", "0833", "0838");
    static final List<String> SMARTFREN = Arrays.asList("0881", "0882", "0883", "0884", "0885", "0886", "0887", "0888", "0889");
    public EditText phoneInput;
    /** The operator of the typed number, null while unknown. */
    public String operator;

    public PulsaActivity() {
        super("PULSA", 3);
    }

    /**
     * Both the balance modes and the product-list modes go to PulsaListCallback.
     */
    @Override
    public Function1 callback(int mode) {
        return new PulsaListCallback(this, mode);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.activity_pulsa, R.id.txtSaldoPulsa, R.id.txtInfoPulsa, R.id.panelProdukPulsa);
        phoneInput = findViewById(R.id.inputNomorPulsa);
        // Only afterTextChanged acts, so each edit re-filters the list.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showProductsForNumber();
            }
        });
        findViewById(R.id.btnKembaliPulsa).setOnClickListener(new PulsaNavClickListener(this, 0));
        findViewById(R.id.btnDepositDariPulsa).setOnClickListener(new PulsaNavClickListener(this, 1));
    }

    /** Shows the products of the typed number's operator, or asks for a number of a known one. */
    public final void showProductsForNumber() {
        // Typing before the products arrive changes nothing here.
        if (!productsLoaded || products.isEmpty()) return;
        String prefix = PhoneUtil.normalize(phoneInput.getText().toString());
        // A number shorter than four characters gives "", which no list holds, so operator becomes
        // null. For example, "0812345..." gives "0812", which is Telkomsel.
        prefix = prefix.length() < 4 ? "" : prefix.substring(0, 4);
        operator = TELKOMSEL.contains(prefix) ? "Telkomsel" : INDOSAT.contains(prefix) ? "Indosat" : XL.contains(prefix) ? "XL"
                : TRI.contains(prefix) ? "Tri" : AXIS.contains(prefix) ? "Axis" : SMARTFREN.contains(prefix) ? "Smartfren" : null;
        if (operator == null) {
            // Clears the cards, so no other operator's products stay on screen.
            showInfo("Masukkan nomor handphone untuk melihat produk operatornya.");
            return;
        }
        showProducts();
    }

    @Override
    public boolean accepts(JSONObject item) {
        // Products with no operator field read as "" and never match.
        return item.optString("operator", "").equalsIgnoreCase(operator);
    }
}

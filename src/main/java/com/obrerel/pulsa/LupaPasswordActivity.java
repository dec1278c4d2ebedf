/*
 * Checks the typed number when the button is tapped, and only then fetches the customer-service
 * contact from server/cs.php on a background thread. The reply goes to ResponseHandler kind 3
 * together with the normalized number, and a failed request shows its error in a long toast.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;

import kotlin.Unit;

import unnamed.HttpRequestTask;
import unnamed.PhoneUtil;
import unnamed.ResponseHandler;

/**
 * Forgot password: the registered number goes with a reset request to customer service, by
 * WhatsApp or e-mail (ResponseHandler kind 3 picks the channel from server/cs.php).
 */
public final class LupaPasswordActivity extends AppCompatActivity {

    public EditText inputNomor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_lupa_password);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        inputNomor = findViewById(R.id.inputNomorLupaPassword);
        findViewById(R.id.btnKembaliLupaPassword).setOnClickListener(v -> finish());
        findViewById(R.id.btnHubungiCsLupaPassword).setOnClickListener(v -> contactCs());
    }

    public final void contactCs() {
        // Normalizing comes before validation, so both the check and the later request use the
        // normalized number, not the raw text.
        String nomor = PhoneUtil.normalize(inputNomor.getText().toString());
        String nomorError = PhoneUtil.validate(nomor);
        // An invalid number puts the message on the field and focuses it, so no request starts.
        if (nomorError != null) {
            inputNomor.setError(nomorError);
            inputNomor.requestFocus();
            return;
        }
        // server/cs.php takes no parameters and no login.
        new Thread(new HttpRequestTask("server/cs.php", Collections.emptyMap(),
                error -> {
                    Toast.makeText(this, (String) error, Toast.LENGTH_LONG).show();
                    return Unit.INSTANCE;
                },
                new ResponseHandler(this, nomor, 3))).start();
    }
}

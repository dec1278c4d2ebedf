/*
 * Help screen that fetches customer-service contact details from "server/cs.php" on a background
 * thread and lets the user reach support by WhatsApp or email. onCreate starts the first load, and
 * the contact button leads to showContactOptions, which works only once csLoaded is true. The
 * csLoading, csLoaded and csEnabled flags are shared between the loader and the dialog. csLoaded
 * and csEnabled are never assigned in this class.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;

import kotlin.text.StringsKt;

import unnamed.ApiConfig;
import unnamed.ButtonClickListener;
import unnamed.CsInfoResponseHandler;
import unnamed.FailureCallback;
import unnamed.HelpContactClickListener;
import unnamed.HttpRequestTask;

public final class BantuanActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public boolean csEnabled;
    public boolean csLoaded;
    /**
     * Set to true by loadCsData and never cleared in this class, so later calls are refused with a
     * toast until something resets it.
     */
    public boolean csLoading;
    /**
     * These defaults stay in use until a load fills them. csName heads the dialog message.
     */
    public String csName = "Obrerel Pulsa CS";
    public String csPhone = "";
    public String csEmail = "";
    public String csServiceHours = "";

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The flag is passed to the response handler. onCreate passes false, and the retry in
     * showContactOptions passes true.
     */
    public final void loadCsData(boolean showMessageIfDisabled) {
        if (csLoading) {
            Toast.makeText(this, "Sedang memuat data CS...", Toast.LENGTH_SHORT).show();
            return;
        }
        csLoading = true;
        CsInfoResponseHandler responseHandler = new CsInfoResponseHandler(this, showMessageIfDisabled);
        FailureCallback failureCallback = new FailureCallback(1, this);
        // Network calls cannot run on Android's main thread, so the request runs on a new Thread
        // with an empty parameter map.
        new Thread(new HttpRequestTask("server/cs.php", Collections.emptyMap(), failureCallback, responseHandler)).start();
    }

    public final void showContactOptions() {
        if (!csLoaded) {
            Toast.makeText(this, "Data CS belum dimuat. Silakan coba lagi.", Toast.LENGTH_SHORT).show();
            // Retries the load so a later tap can succeed.
            loadCsData(true);
            return;
        }
        if (!csEnabled) {
            Toast.makeText(this, "Customer Service sedang nonaktif", Toast.LENGTH_SHORT).show();
            return;
        }

        // Strip "+", spaces and dashes so the number can be used for WhatsApp
        String stripped = StringsKt.replace(StringsKt.replace(csPhone, "+", "", false), " ", "", false);
        String fallback = "-";
        // For example, "+62 812-3456" becomes "628123456".
        String phone = StringsKt.trim(StringsKt.replace(stripped, "-", "", false)).toString();
        String email = StringsKt.trim(csEmail).toString();
        // Stops when there is neither a phone number nor an email, because the dialog would offer
        // no way to make contact.
        if (phone.length() == 0 && email.length() == 0) {
            Toast.makeText(this, "Kontak CS belum tersedia dari admin", Toast.LENGTH_LONG).show();
            return;
        }

        // trimIndent drops the blank first and last lines and the shared indent. With empty hours,
        // the second line reads "Jam layanan: -".
        String message = StringsKt.trimIndent("\n        " + csName + "\n        Jam layanan: "
                + (csServiceHours.length() > 0 ? csServiceHours : fallback)
                + "\n\n        Pilih cara menghubungi CS.\n    ");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Hubungi CS");
        builder.setMessage(message);
        builder.setNegativeButton("Batal", null);
        // A button is added only for a contact that exists. Both listeners share one class, with
        // selector 0 for WhatsApp and 1 for Email.
        if (phone.length() > 0) {
            HelpContactClickListener listener = new HelpContactClickListener(this, 0);
            builder.setPositiveButton("WhatsApp", listener);
        }
        if (email.length() > 0) {
            HelpContactClickListener listener = new HelpContactClickListener(this, 1);
            builder.setNeutralButton("Email", listener);
        }
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_bantuan);
        View mainView = findViewById(R.id.main);
        // Pads the root view by the system-bar insets so content does not sit under the status or
        // navigation bars after edge-to-edge.
        OnApplyWindowInsetsListener insetsListener = (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        };
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        loadCsData(false);

        ((TextView) findViewById(R.id.btnKembaliBantuan)).setOnClickListener(new ButtonClickListener(this, 0));
        ((TextView) findViewById(R.id.btnHubungiCs)).setOnClickListener(new ButtonClickListener(this, 1));
        // The four views share ButtonClickListener and are told apart by the selectors 0 to 3.
        findViewById(R.id.menuTransaksiPending).setOnClickListener(new ButtonClickListener(this, 2));
        findViewById(R.id.menuKeamananAkun).setOnClickListener(new ButtonClickListener(this, 3));
    }
}

package com.obrerel.pulsa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.WeakHashMap;

import unnamed.ActivityInit;
import unnamed.AlertDialogBuilder;
import unnamed.AlertParams;
import unnamed.ApiConfig;
import unnamed.ButtonClickListener;
import unnamed.CsInfoResponseHandler;
import unnamed.FailureCallback;
import unnamed.HelpContactClickListener;
import unnamed.HttpRequestTask;
import unnamed.InsetsApplier;
import unnamed.MessageFormatter;
import unnamed.StringReplacer;
import unnamed.StringUtils;
import unnamed.ViewCompatHelper;
import unnamed.WindowInsetsListener;

public final class BantuanActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;
    public boolean csEnabled;
    public boolean csLoaded;
    public boolean csLoading;
    public String csName = "Obrerel Pulsa CS";
    public String csPhone = "";
    public String csEmail = "";
    public String csServiceHours = "";

    static {
        DEFAULT_STATE = 0;
    }

    public final void loadCsData(boolean showMessageIfDisabled) {
        // Only one fetch runs at a time. A call made while one is still in flight just shows a
        // toast and starts no new request.
        if (csLoading) {
            Toast.makeText(this, "Sedang memuat data CS...", Toast.LENGTH_SHORT).show();
            return;
        }
        csLoading = true;
        CsInfoResponseHandler responseHandler = new CsInfoResponseHandler(this, showMessageIfDisabled);
        FailureCallback failureCallback = new FailureCallback(1, this);
        // The request runs on its own thread because Android rejects network calls on the main
        // thread. Results come back only through the two callbacks.
        new Thread(new HttpRequestTask("server/cs.php", ApiConfig.baseUrl, failureCallback, responseHandler)).start();
    }

    public final void showContactOptions() {
        // Until the data has arrived the dialog is never built. A new load is started with the
        // flag set to true instead.
        if (!csLoaded) {
            Toast.makeText(this, "Data CS belum dimuat. Silakan coba lagi.", Toast.LENGTH_SHORT).show();
            loadCsData(true);
            return;
        }
        if (!csEnabled) {
            Toast.makeText(this, "Customer Service sedang nonaktif", Toast.LENGTH_SHORT).show();
            return;
        }

        // Strip "+", spaces and dashes so the number can be used for WhatsApp
        String stripped = StringReplacer.replace(StringReplacer.replace(csPhone, "+", "", false), " ", "", false);
        String fallback = "-";
        // Trimming happens after all three removals, so "+62 812-3456" becomes "628123456".
        String phone = StringUtils.trim(StringReplacer.replace(stripped, "-", "", false)).toString();
        String email = StringUtils.trim(csEmail).toString();
        // With neither contact the dialog would offer nothing but "Batal", so it is not shown at
        // all.
        if (phone.length() == 0 && email.length() == 0) {
            Toast.makeText(this, "Kontak CS belum tersedia dari admin", Toast.LENGTH_LONG).show();
            return;
        }

        String message = MessageFormatter.format("\n        " + csName + "\n        Jam layanan: "
                + (csServiceHours.length() > 0 ? csServiceHours : fallback)
                + "\n\n        Pilih cara menghubungi CS.\n    ");
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        AlertParams params = (AlertParams) builder.params;
        params.title = "Hubungi CS";
        params.message = message;
        params.negativeText = "Batal";
        params.negativeListener = null;
        // Each contact button is added only when its value is non-empty.
        if (phone.length() > 0) {
            HelpContactClickListener listener = new HelpContactClickListener(this, 0);
            params.positiveText = "WhatsApp";
            params.positiveListener = listener;
        }
        if (email.length() > 0) {
            HelpContactClickListener listener = new HelpContactClickListener(this, 1);
            params.neutralText = "Email";
            params.neutralListener = listener;
        }
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInit.apply(this);
        setContentView(R.layout.activity_bantuan);
        View mainView = findViewById(R.id.main);
        WindowInsetsListener insetsListener = new WindowInsetsListener(1);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        InsetsApplier.apply(mainView, insetsListener);

        // The first load passes false, unlike the retry in showContactOptions.
        loadCsData(false);

        ((TextView) findViewById(R.id.btnKembaliBantuan)).setOnClickListener(new ButtonClickListener(this, 0));
        ((TextView) findViewById(R.id.btnHubungiCs)).setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(R.id.menuTransaksiPending).setOnClickListener(new ButtonClickListener(this, 2));
        findViewById(R.id.menuKeamananAkun).setOnClickListener(new ButtonClickListener(this, 3));
    }
}

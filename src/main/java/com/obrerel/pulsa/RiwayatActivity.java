package com.obrerel.pulsa;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import unnamed.HttpRequestTask;
import unnamed.ListenerAdapter;
import unnamed.ResponseHandler;
import unnamed.RiwayatClickListener;

/**
 * Transaction history of one day, filtered by status. The deposit history is fetched first and
 * ResponseHandler kind 6 then fetches the transactions; ListenerAdapter merges, filters and lists
 * both. Each row opens its receipt dialog (RiwayatDetailListener).
 */
public final class RiwayatActivity extends AppCompatActivity {
    public static final int clinitMarker = 0;

    public EditText inputTanggalRiwayat;
    public TextView txtInfoRiwayat;
    public LinearLayout panelRiwayat;

    // yyyy-MM-dd, compared with the start of each item's tanggalTransaksi.
    public String selectedDate = "";
    // SEMUA, DIPROSES or BERHASIL.
    public String selectedStatus = "SEMUA";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_riwayat);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        inputTanggalRiwayat = findViewById(R.id.inputTanggalRiwayat);
        txtInfoRiwayat = findViewById(R.id.txtInfoRiwayat);
        panelRiwayat = findViewById(R.id.panelRiwayat);

        // BantuanActivity opens this screen on its pending transactions.
        String status = getIntent().getStringExtra("STATUS_RIWAYAT");
        if (status != null) selectedStatus = status;
        selectedDate = todayDate();
        inputTanggalRiwayat.setText(selectedDate);

        findViewById(R.id.btnTerapkanTanggalRiwayat).setOnClickListener(new RiwayatClickListener(this, 0));
        findViewById(R.id.btnKembaliRiwayat).setOnClickListener(new RiwayatClickListener(this, 1));
        findViewById(R.id.btnSemuaRiwayat).setOnClickListener(new RiwayatClickListener(this, 2));
        findViewById(R.id.btnDiprosesRiwayat).setOnClickListener(new RiwayatClickListener(this, 3));
        findViewById(R.id.btnBerhasilRiwayat).setOnClickListener(new RiwayatClickListener(this, 4));
        findViewById(R.id.btnHariIniRiwayat).setOnClickListener(new RiwayatClickListener(this, 5));

        updateStatusButtons();
        setTodaySelected(true);
        loadRiwayat();
    }

    public final void loadRiwayat() {
        String token = getSharedPreferences("LOGIN", MODE_PRIVATE).getString("token_login", "");
        panelRiwayat.removeAllViews();
        // The history lives on the server only, so the local test mode (no token) has none.
        if (token == null || token.length() == 0) {
            txtInfoRiwayat.setText("Riwayat hanya tersedia saat login ke server");
            return;
        }
        txtInfoRiwayat.setText("Memuat riwayat...");
        // A failed deposit request still lists nothing and shows its error, like a failed
        // transaction request.
        new Thread(new HttpRequestTask("deposit/riwayat.php", Collections.singletonMap("token_login", token),
                new ListenerAdapter(this, new JSONArray(), 1), new ResponseHandler(this, token))).start();
    }

    public final void updateStatusButtons() {
        markButton(R.id.btnSemuaRiwayat, selectedStatus.equals("SEMUA"));
        markButton(R.id.btnDiprosesRiwayat, selectedStatus.equals("DIPROSES"));
        markButton(R.id.btnBerhasilRiwayat, selectedStatus.equals("BERHASIL"));
    }

    public final void setTodaySelected(boolean today) {
        markButton(R.id.btnHariIniRiwayat, today);
    }

    private void markButton(int id, boolean selected) {
        TextView button = findViewById(id);
        button.setBackgroundColor(selected ? Color.parseColor("#2E86C1") : Color.TRANSPARENT);
        button.setTextColor(selected ? Color.WHITE : Color.parseColor("#2E86C1"));
    }

    public final int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void addSectionHeader(LinearLayout parent, String title) {
        TextView header = new TextView(this);
        header.setText(title);
        header.setTextColor(Color.parseColor("#8A9B95"));
        header.setTextSize(12f);
        header.setTypeface(null, Typeface.BOLD);
        header.setPadding(0, dpToPx(14), 0, dpToPx(6));
        parent.addView(header);
    }

    public final void addDetailRow(LinearLayout parent, String label, String value) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dpToPx(4), 0, dpToPx(4));
        TextView labelView = new TextView(this);
        labelView.setText(label);
        labelView.setTextColor(Color.parseColor("#60706A"));
        row.addView(labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(Color.parseColor("#102A23"));
        valueView.setGravity(Gravity.END);
        row.addView(valueView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        parent.addView(row);
    }

    // Null for anything that is not a real yyyy-MM-dd date (strict parsing rejects 2024-02-30).
    public static Date parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale("id", "ID"));
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String todayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", new Locale("id", "ID")).format(new Date());
    }

    // Hides raw server output (markup, SQL, stack traces, overly long text) behind a generic message.
    public static String toastText(String value) {
        String text = value == null ? "" : value;
        if (StringsKt.isBlank(text)) return "Terjadi kesalahan. Silakan coba lagi.";
        if (text.contains("{") || text.contains("}") || StringsKt.contains(text, "<br", true)
                || StringsKt.contains(text, "<html", true) || StringsKt.contains(text, "SQL", true)
                || StringsKt.contains(text, "Exception", true) || StringsKt.contains(text, "Fatal", true)
                || StringsKt.contains(text, "Warning", true) || StringsKt.contains(text, "Notice", true)
                || StringsKt.contains(text, "Parse error", true) || StringsKt.contains(text, "Stack trace", true)
                || StringsKt.contains(text, "/var/www", true) || StringsKt.contains(text, "localhost", true)
                || StringsKt.contains(text, "rawResponse", true) || text.length() > 160) {
            return "Server sedang gangguan. Silakan coba lagi.";
        }
        return text;
    }

    /**
     * The value of the "Label: value" line of a detail text, "" when absent. Only a line that
     * starts with the label counts, so "Ref" never matches inside "SN/Ref"; spaces may pad the
     * label before its colon.
     */
    public static String extractValue(String detail, String label) {
        for (String line : StringsKt.lines(detail)) {
            String trimmed = StringsKt.trim(line).toString();
            if (trimmed.startsWith(label)) {
                String rest = StringsKt.trim(trimmed.substring(label.length())).toString();
                if (rest.startsWith(":")) return StringsKt.trim(rest.substring(1)).toString();
            }
        }
        return "";
    }
}

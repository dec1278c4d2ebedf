/*
 * Builds and shows a transaction detail dialog from a history entry's multi-line detail text when
 * the entry is clicked. The text is split into trimmed non-blank lines, and the first of them
 * becomes the title. Keywords in that title set a failed, pending or success state, which drives
 * the colour, icon, subtitle and total colour. Labelled values are pulled from the whole text
 * through RiwayatActivity.extractValue and laid out vertically inside a scroll view, using the
 * activity's section header and detail row helpers.
 */
package unnamed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrerel.pulsa.RiwayatActivity;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RiwayatDetailListener implements View.OnClickListener {
    public final String detail;
    public final RiwayatActivity activity;

    public RiwayatDetailListener(RiwayatActivity activity, String detail) { this.activity = activity; this.detail = detail; }

    @Override
    public final void onClick(View it) {
        RiwayatActivity activity = this.activity;
        ScrollView scrollView = new ScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = activity.dpToPx(22);
        int padV = activity.dpToPx(20);
        content.setPadding(pad, padV, pad, padV);
        content.setBackgroundColor(Color.WHITE);
        // A ScrollView takes a single direct child, so every later view is added to content, and
        // long details stay reachable by scrolling.
        scrollView.addView(content);

        String data = detail;
        Iterable<String> rawLines = StringsKt.lines(data);
        // Presized to the line count; each line is trimmed before it is stored.
        ArrayList<String> linesArrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rawLines, 10));
        for (String line : rawLines) {
            linesArrayList.add(StringsKt.trim(line).toString());
        }
        ArrayList<String> lines = new ArrayList<>();
        // Blank lines are dropped after trimming, so a detail that starts with empty lines still
        // takes its first text line as the title.
        for (String line : linesArrayList) {
            if (line.length() > 0) lines.add(line);
        }

        // When there is no non-blank line at all, such as for an empty detail, the title falls
        // back to the default.
        String firstLine = (String) CollectionsKt.getOrNull(lines, 0);
        String title = firstLine == null ? "Detail Transaksi" : firstLine;
        // Uppercasing with the Indonesian locale lets the case-sensitive keyword checks below
        // match any casing; for example "Transaksi Gagal" becomes "TRANSAKSI GAGAL" and matches
        // GAGAL.
        String status = title.toUpperCase(new Locale("id", "ID"));

        boolean isFailed = StringsKt.contains(status, "GAGAL", false) || StringsKt.contains(status, "KEDALUWARSA", false) || StringsKt.contains(status, "KADALUARSA", false) || StringsKt.contains(status, "DITOLAK", false) || StringsKt.contains(status, "REFUND", false);
        boolean isPending = StringsKt.contains(status, "DIPROSES", false) || StringsKt.contains(status, "PENDING", false) || StringsKt.contains(status, "MENUNGGU", false);
        // Failure wins over pending: a title holding both REFUND and DIPROSES is treated as
        // failed, and a title matching neither counts as success.
        int statusColor = isFailed ? Color.parseColor("#D32F2F") : (isPending ? Color.parseColor("#F59E0B") : Color.parseColor("#27AE60"));
        String icon = isFailed ? "\u2715" : (isPending ? "!" : "\u2713");
        String subtitle;
        // Expiry is checked before the general failure case, so an expired transaction, which is
        // also failed, gets its own subtitle.
        if (StringsKt.contains(status, "KEDALUWARSA", false) || StringsKt.contains(status, "KADALUARSA", false)) subtitle = "Transaksi sudah kedaluwarsa";
        else if (isFailed) subtitle = "Transaksi tidak berhasil diproses";
        else if (isPending) subtitle = "Transaksi sedang diproses";
        else subtitle = "Layanan Anda telah berhasil diproses";

        // Each value is searched in the full detail text, not in the trimmed lines; the code below
        // treats an empty result as absent.
        String ref = RiwayatActivity.extractValue(data, "Ref");
        String produk = RiwayatActivity.extractValue(data, "Produk");
        String tujuan = RiwayatActivity.extractValue(data, "Tujuan");
        // The destination falls back to the customer ID label when it is absent.
        if (tujuan.length() == 0) tujuan = RiwayatActivity.extractValue(data, "ID Pelanggan");
        String namaTrx = RiwayatActivity.extractValue(data, "Nama");
        String harga = RiwayatActivity.extractValue(data, "Harga");
        String tagihan = RiwayatActivity.extractValue(data, "Tagihan");
        String admin = RiwayatActivity.extractValue(data, "Admin");
        String totalBayar = RiwayatActivity.extractValue(data, "Total Bayar");
        // The total is taken in order from Total Bayar, then Harga, then Saldo ditambahkan; for
        // example, a top-up with only a balance-added line shows that amount as the total.
        if (totalBayar.length() == 0) totalBayar = harga.length() == 0 ? RiwayatActivity.extractValue(data, "Saldo ditambahkan") : harga;
        String snRef = RiwayatActivity.extractValue(data, "SN/Ref");
        String tanggal = RiwayatActivity.extractValue(data, "Tanggal");

        TextView refUp = new TextView(activity);
        refUp.setText("Referensi Transaksi");
        refUp.setGravity(Gravity.CENTER);
        refUp.setTextColor(Color.parseColor("#8A9B95"));
        refUp.setTextSize(13f);
        refUp.setTypeface(null, Typeface.BOLD);
        content.addView(refUp);

        TextView refVal = new TextView(activity);
        // An empty reference shows a dash, as do the other fields that are always shown.
        refVal.setText(ref.length() == 0 ? "-" : ref);
        refVal.setGravity(Gravity.CENTER);
        refVal.setTextColor(Color.parseColor("#2E86C1"));
        refVal.setTextSize(18f);
        refVal.setTypeface(null, Typeface.BOLD);
        refVal.setPadding(0, activity.dpToPx(6), 0, activity.dpToPx(18));
        content.addView(refVal);

        TextView iconTv = new TextView(activity);
        iconTv.setText(icon);
        iconTv.setGravity(Gravity.CENTER);
        // -1 is the ARGB value of opaque white, drawn over the oval in the status colour.
        iconTv.setTextColor(-1);
        iconTv.setTextSize(26f);
        iconTv.setTypeface(null, Typeface.BOLD);
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        bg.setColor(statusColor);
        bg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        iconTv.setBackground(bg);
        // A fixed square of 58 dp with an oval background makes the icon a circle, centred
        // horizontally.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(activity.dpToPx(58), activity.dpToPx(58));
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconTv.setLayoutParams(iconParams);
        content.addView(iconTv);

        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(statusColor);
        titleTv.setTextSize(22f);
        titleTv.setTypeface(null, Typeface.BOLD);
        titleTv.setPadding(0, activity.dpToPx(16), 0, activity.dpToPx(4));
        content.addView(titleTv);

        TextView subTv = new TextView(activity);
        subTv.setText(subtitle);
        subTv.setGravity(Gravity.CENTER);
        subTv.setTextColor(Color.parseColor("#60706A"));
        subTv.setTextSize(14f);
        subTv.setPadding(0, 0, 0, activity.dpToPx(24));
        content.addView(subTv);

        activity.addSectionHeader(content, "INFORMASI LOG");
        // The date and transaction-type rows always appear; the remaining rows are added only when
        // their value is non-empty.
        activity.addDetailRow(content, "Tanggal Transaksi", tanggal.length() == 0 ? "-" : tanggal);
        activity.addSectionHeader(content, "DETAIL LAYANAN");
        activity.addDetailRow(content, "Jenis Transaksi", produk.length() == 0 ? "-" : produk);
        if (namaTrx.length() > 0) activity.addDetailRow(content, "Nama", namaTrx);
        if (tujuan.length() > 0) activity.addDetailRow(content, "Tujuan / ID", tujuan);
        if (tagihan.length() > 0) activity.addDetailRow(content, "Tagihan", tagihan);
        if (admin.length() > 0) activity.addDetailRow(content, "Admin", admin);
        if (snRef.length() > 0) activity.addDetailRow(content, "SN / Ref", snRef);
        activity.addSectionHeader(content, "PEMBAYARAN");

        TextView totalLabel = new TextView(activity);
        totalLabel.setText("Total Bayar");
        totalLabel.setTextColor(Color.parseColor("#102A23"));
        totalLabel.setTextSize(15f);
        totalLabel.setTypeface(null, Typeface.BOLD);
        totalLabel.setPadding(0, activity.dpToPx(14), 0, activity.dpToPx(4));
        content.addView(totalLabel);

        TextView totalValue = new TextView(activity);
        totalValue.setText(totalBayar.length() == 0 ? "-" : totalBayar);
        // Only failure changes the total's colour; pending and success share one colour.
        totalValue.setTextColor(isFailed ? Color.parseColor("#D32F2F") : Color.parseColor("#2E86C1"));
        totalValue.setTextSize(24f);
        totalValue.setTypeface(null, Typeface.BOLD);
        totalValue.setPadding(0, 0, 0, activity.dpToPx(10));
        content.addView(totalValue);

        // The close button has no listener, and an AlertDialog button dismisses the dialog by
        // default.
        new AlertDialog.Builder(activity).setView(scrollView).setPositiveButton("Tutup", null).show();
    }
}

/*
 * Shows a read-only detail view of one deposit ticket, built entirely from Intent string extras.
 * onCreate binds every view, reads each extra with a fallback for when it is missing, and passes
 * status and message to showStatus. It then writes the remaining values straight into their views;
 * the amounts arrive already formatted as text. showStatus maps the status string to an icon and a
 * label, and five buttons get DetailClickListener instances distinguished by an integer.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import unnamed.DetailClickListener;

public final class DetailDepositActivity extends AppCompatActivity {
   /**
    * These three extras are kept in fields with defaults "", "Rp 0" and "-", while the other
    * extras live only in onCreate locals.
    */
   public String depositId = "";
   public String ticketNominalValue = "";
   public String accountNumberValue = "";
   public boolean isCheckingStatus;
   public boolean isExpired;
   /**
    * Views stay null until onCreate binds them; each read is checked and throws
    * UninitializedPropertyAccessException if the view is still null.
    */
   public TextView statusIcon;
   public TextView statusLabel;
   public TextView statusMessage;
   public TextView ticketNominalText;
   public TextView referenceText;
   public TextView dateText;
   public TextView requestedAmountText;
   public TextView receivedAmountText;
   public TextView bankText;
   public TextView accountNumberText;
   public TextView accountNameText;
   public TextView deadlineText;
   public static final int ZERO_CODE = 0;

   /**
    * Chooses the icon and label from status and shows message as given in every case. status must
    * not be null because toUpperCase is called on it; onCreate guarantees this by substituting
    * "MENUNGGU".
    */
   public final void showStatus(String status, String message) {
      // Uppercasing with Locale.ROOT makes the match case-insensitive and independent of the
      // device locale, so "berhasil" also matches and no locale-specific letter rules, such as
      // Turkish dotted i, change the text.
      String upperStatus = status.toUpperCase(Locale.ROOT);
      switch (upperStatus) {
         case "BERHASIL": {
            TextView icon = this.statusIcon;
            if (icon == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ikonStatus");
               throw null;
            }

            icon.setText((CharSequence)"✓");
            TextView label = this.statusLabel;
            if (label == null) {
               Intrinsics.throwUninitializedPropertyAccessException("txtStatus");
               throw null;
            }

            label.setText((CharSequence)"BERHASIL");
            break;
         }
         // Both statuses share the "!" icon and show the status itself as the label; for example
         // "gagal" becomes "GAGAL".
         case "KEDALUWARSA":
         case "GAGAL": {
            TextView icon = this.statusIcon;
            if (icon == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ikonStatus");
               throw null;
            }

            icon.setText((CharSequence)"!");
            TextView label = this.statusLabel;
            if (label == null) {
               Intrinsics.throwUninitializedPropertyAccessException("txtStatus");
               throw null;
            }

            // Uppercasing again gives the same text as upperStatus.
            label.setText((CharSequence)status.toUpperCase(Locale.ROOT));
            break;
         }
         // The match needs exactly one inner space, so "MODE_UJI" or "MODE  UJI" fall through to
         // the default case.
         case "MODE UJI": {
            TextView icon = this.statusIcon;
            if (icon == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ikonStatus");
               throw null;
            }

            icon.setText((CharSequence)"!");
            TextView label = this.statusLabel;
            if (label == null) {
               Intrinsics.throwUninitializedPropertyAccessException("txtStatus");
               throw null;
            }

            label.setText((CharSequence)"MODE UJI - JANGAN TRANSFER");
            break;
         }
         // Any other value, including the "MENUNGGU" fallback from onCreate and an empty string,
         // gets the "…" icon and the waiting label.
         default: {
            TextView icon = this.statusIcon;
            if (icon == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ikonStatus");
               throw null;
            }

            icon.setText((CharSequence)"…");
            TextView label = this.statusLabel;
            if (label == null) {
               Intrinsics.throwUninitializedPropertyAccessException("txtStatus");
               throw null;
            }

            label.setText((CharSequence)"MENUNGGU PEMBAYARAN");
         }
      }

      // The message is set after the switch, so every branch, including default, displays it.
      TextView messageView = this.statusMessage;
      if (messageView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtPesanStatus");
         throw null;
      }

      messageView.setText((CharSequence)message);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      EdgeToEdge.enable(this);
      this.setContentView(R.layout.activity_detail_deposit);
      View root = this.findViewById(R.id.main);
      OnApplyWindowInsetsListener insetsListener = (v, insets) -> {
         Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
         v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
         return insets;
      };
      ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
      // These three bindings must come before the showStatus call below, because showStatus reads
      // statusIcon, statusLabel and statusMessage through throwing guards.
      this.statusIcon = (TextView)this.findViewById(R.id.ikonStatusDetailDeposit);
      this.statusLabel = (TextView)this.findViewById(R.id.txtStatusDetailDeposit);
      this.statusMessage = (TextView)this.findViewById(R.id.txtPesanStatusDetailDeposit);
      this.ticketNominalText = (TextView)this.findViewById(R.id.txtNominalTiketDetailDeposit);
      this.referenceText = (TextView)this.findViewById(R.id.txtReferensiDetailDeposit);
      this.dateText = (TextView)this.findViewById(R.id.txtTanggalDetailDeposit);
      this.requestedAmountText = (TextView)this.findViewById(R.id.txtNominalPermintaanDetailDeposit);
      this.receivedAmountText = (TextView)this.findViewById(R.id.txtSaldoMasukDetailDeposit);
      this.bankText = (TextView)this.findViewById(R.id.txtBankDetailDeposit);
      this.accountNumberText = (TextView)this.findViewById(R.id.txtNomorRekeningDetailDeposit);
      this.accountNameText = (TextView)this.findViewById(R.id.txtNamaRekeningDetailDeposit);
      this.deadlineText = (TextView)this.findViewById(R.id.txtBatasWaktuDetailDeposit);
      // Each extra falls back only when it is absent; a present but empty string is kept as empty.
      String idExtra = this.getIntent().getStringExtra("ID_DEPOSIT");
      this.depositId = idExtra == null ? "" : idExtra;
      String status = this.getIntent().getStringExtra("STATUS_DEPOSIT");
      if (status == null) {
         status = "MENUNGGU";
      }

      String statusMessageText = this.getIntent().getStringExtra("PESAN_STATUS");
      if (statusMessageText == null) {
         statusMessageText = "Transfer sesuai nominal tiket agar saldo masuk otomatis.";
      }

      String nominalExtra = this.getIntent().getStringExtra("NOMINAL_TIKET");
      // The ticket nominal is resolved before SALDO_MASUK because that extra falls back to it.
      this.ticketNominalValue = nominalExtra == null ? "Rp 0" : nominalExtra;
      String accountNumberExtra = this.getIntent().getStringExtra("NOMOR_REKENING");
      this.accountNumberValue = accountNumberExtra == null ? "-" : accountNumberExtra;
      String requestedAmount = this.getIntent().getStringExtra("NOMINAL_PERMINTAAN");
      requestedAmount = requestedAmount == null ? "Rp 0" : requestedAmount;
      String receivedAmount = this.getIntent().getStringExtra("SALDO_MASUK");
      // Example: with no SALDO_MASUK and NOMINAL_TIKET set to "Rp 50.000", the received view shows
      // "Rp 50.000"; with both missing it shows "Rp 0".
      receivedAmount = receivedAmount == null ? this.ticketNominalValue : receivedAmount;
      String reference = this.getIntent().getStringExtra("REFERENSI");
      reference = reference == null ? "-" : reference;
      String date = this.getIntent().getStringExtra("TANGGAL");
      date = date == null ? "-" : date;
      String bankName = this.getIntent().getStringExtra("BANK");
      // Bank and account name fall back to placeholder sentences, while reference, date and
      // deadline fall back to "-".
      bankName = bankName == null ? "Bank tujuan akan tampil dari server" : bankName;
      String accountName = this.getIntent().getStringExtra("NAMA_REKENING");
      accountName = accountName == null ? "Atas nama akan tampil dari server" : accountName;
      String deadline = this.getIntent().getStringExtra("BATAS_WAKTU");
      deadline = deadline == null ? "-" : deadline;
      this.showStatus(status, statusMessageText);
      TextView nominalView = this.ticketNominalText;
      if (nominalView == null) {
         // The name passed to each guard only goes into the exception message and differs from the
         // field name.
         Intrinsics.throwUninitializedPropertyAccessException("txtNominalTiket");
         throw null;
      }

      // No currency formatting happens on this screen; the nominal text is shown exactly as passed
      // in the extra.
      nominalView.setText((CharSequence)this.ticketNominalValue);
      TextView referenceView = this.referenceText;
      if (referenceView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtReferensi");
         throw null;
      }

      referenceView.setText((CharSequence)reference);
      TextView dateView = this.dateText;
      if (dateView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtTanggal");
         throw null;
      }

      dateView.setText((CharSequence)date);
      TextView requestedView = this.requestedAmountText;
      if (requestedView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtNominalPermintaan");
         throw null;
      }

      requestedView.setText((CharSequence)requestedAmount);
      TextView receivedView = this.receivedAmountText;
      if (receivedView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtSaldoMasuk");
         throw null;
      }

      receivedView.setText((CharSequence)receivedAmount);
      TextView bankView = this.bankText;
      if (bankView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtBank");
         throw null;
      }

      bankView.setText((CharSequence)bankName);
      TextView accountNumberView = this.accountNumberText;
      if (accountNumberView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtNomorRekening");
         throw null;
      }

      accountNumberView.setText((CharSequence)this.accountNumberValue);
      TextView accountNameView = this.accountNameText;
      if (accountNameView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtNamaRekening");
         throw null;
      }

      accountNameView.setText((CharSequence)accountName);
      TextView deadlineView = this.deadlineText;
      if (deadlineView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtBatasWaktu");
         throw null;
      }

      // The deadline is shown bare here, without the label prefix that DepositActivity adds.
      deadlineView.setText((CharSequence)deadline);
      ((TextView)this.findViewById(R.id.btnKembaliDetailDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DetailClickListener(this, 0)));
      ((TextView)this.findViewById(R.id.btnSelesaiDetailDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DetailClickListener(this, 1)));
      ((TextView)this.findViewById(R.id.btnSalinNominalDetailDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DetailClickListener(this, 2)));
      ((TextView)this.findViewById(R.id.btnSalinRekeningDetailDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DetailClickListener(this, 3)));
      ((TextView)this.findViewById(R.id.btnCekStatusDetailDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DetailClickListener(this, 4)));
   }
}

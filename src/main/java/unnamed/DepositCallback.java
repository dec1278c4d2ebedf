/*
 * Routes the results of deposit-related HTTP requests into a DetailDepositActivity, and kind
 * chooses the branch: 0 handles a deposit-status reply, 1 a request error, and any other value a
 * balance reply. A status reply fills the activity's fields and text views from its data object.
 * When the status is exactly BERHASIL, it starts a balance request on a new thread, and that reply
 * comes back through a kind-2 instance of this class. The LOGIN shared preferences link the
 * branches: the status branch reads token_login from them, and the balance branch writes saldo_uji
 * into them.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.DetailDepositActivity;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class DepositCallback implements Function1 {
   /**
    * Selects the branch in invoke; it is fixed at construction, so one instance serves a single
    * request type.
    */
   public final int kind;
   public final DetailDepositActivity activity;

   public DepositCallback(DetailDepositActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object result) {
      switch (this.kind) {
         case 0: {
            JSONObject response = (JSONObject)result;
            // isCheckingStatus is cleared on every status reply and on errors, before the success check.
            this.activity.isCheckingStatus = false;
            // A missing or non-boolean status field counts as failure, so the server message, or
            // the fallback text when it is absent, is shown as a long toast.
            boolean success = response.optBoolean("status", false);
            String message = response.optString("message", "Gagal cek status deposit");
            if (!success) {
               Toast.makeText(this.activity, message, 1).show();
            } else {
               DetailDepositActivity depositActivity = this.activity;
               JSONObject data = response.optJSONObject("data");
               if (data == null) {
                  Toast.makeText(depositActivity, "Data deposit tidak lengkap", 0).show();
               } else {
                  // When the reply carries no idDeposit, the activity keeps its current id.
                  String depositId = data.optString("idDeposit", depositActivity.depositId);
                  depositActivity.depositId = depositId;
                  String status = data.optString("status", "MENUNGGU");
                  String statusMessage = data.optString("pesan", message);
                  long requestedAmount = data.optLong("nominalPermintaan", 0L);
                  long ticketAmount = data.optLong("nominalTiket", 0L);
                  // The received balance falls back to the ticket amount: a reply with
                  // nominalTiket 50000 and no saldoMasuk shows 50000 in both the ticket and the
                  // received views.
                  long receivedAmount = data.optLong("saldoMasuk", ticketAmount);
                  depositActivity.ticketNominalValue = CurrencyFormatter.formatCurrency(ticketAmount);
                  String accountNumber = data.optString("nomorRekening", "-");
                  depositActivity.accountNumberValue = accountNumber;
                  // Status and message go to showStatus before any detail view is filled.
                  depositActivity.showStatus(status, statusMessage);
                  // Each text view must be assigned before this reply arrives; a null one throws
                  // Kotlin's uninitialized-property exception naming it, so the views after it
                  // stay unchanged while the fields set above keep their new values.
                  TextView view = depositActivity.ticketNominalText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtNominalTiket");
                     throw null;
                  }

                  view.setText(depositActivity.ticketNominalValue);
                  view = depositActivity.referenceText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtReferensi");
                     throw null;
                  }

                  view.setText(data.optString("refId", "-"));
                  view = depositActivity.dateText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtTanggal");
                     throw null;
                  }

                  view.setText(data.optString("tanggalDibuat", "-"));
                  view = depositActivity.requestedAmountText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtNominalPermintaan");
                     throw null;
                  }

                  view.setText(CurrencyFormatter.formatCurrency(requestedAmount));
                  view = depositActivity.receivedAmountText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtSaldoMasuk");
                     throw null;
                  }

                  view.setText(CurrencyFormatter.formatCurrency(receivedAmount));
                  view = depositActivity.bankText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtBank");
                     throw null;
                  }

                  view.setText(data.optString("bankTujuan", "-"));
                  view = depositActivity.accountNumberText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtNomorRekening");
                     throw null;
                  }

                  view.setText(depositActivity.accountNumberValue);
                  view = depositActivity.accountNameText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtNamaRekening");
                     throw null;
                  }

                  view.setText(data.optString("namaRekening", "-"));
                  String deadline = data.optString("batasWaktu", "-");
                  String paidDate = data.optString("tanggalDibayar", "");
                  view = depositActivity.deadlineText;
                  if (view == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("txtBatasWaktu");
                     throw null;
                  }

                  String deadlineLabel;
                  // The paid date replaces the deadline only when the status matches BERHASIL in
                  // any case and tanggalDibayar is non-empty; status MENUNGGU with no batasWaktu
                  // gives "Batas waktu pembayaran: -".
                  if (status.equalsIgnoreCase("BERHASIL") && paidDate.length() > 0) {
                     deadlineLabel = "Dibayar: ".concat(paidDate);
                  } else {
                     deadlineLabel = "Batas waktu pembayaran: " + deadline;
                  }

                  view.setText(deadlineLabel);
                  String latestStatus = data.optString("status", "MENUNGGU");
                  // This check re-reads status and compares it exactly, so a lowercase berhasil
                  // gets the paid label above but only a status toast and no balance refresh.
                  if (!Intrinsics.areEqual(latestStatus, "BERHASIL")) {
                     Toast.makeText(depositActivity, "Status deposit: " + latestStatus, 0).show();
                  } else {
                     // A null stored token becomes empty, and an empty token skips the balance
                     // request while the success toast still appears.
                     String storedToken = depositActivity.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                     String token = "";
                     if (storedToken != null) {
                        token = storedToken;
                     }

                     // Refresh the stored balance once the deposit has succeeded
                     if (token.length() != 0) {
                        Map params = Collections.singletonMap("token_login", token);
                        // The request runs on its own thread; its error handler ignores the
                        // message, and its reply goes to the balance branch of a new callback for
                        // the same activity.
                        new Thread(new HttpRequestTask("user/saldo.php", params, error -> Unit.INSTANCE, new DepositCallback(depositActivity, 2))).start();
                     }

                     Toast.makeText(depositActivity, "Deposit sudah BERHASIL", 1).show();
                  }
               }
            }

            return Unit.INSTANCE;
         }
         // Error branch: clears the checking flag just as a status reply does, then shows the
         // error text as a long toast.
         case 1: {
            String error = (String)result;
            this.activity.isCheckingStatus = false;
            Toast.makeText(this.activity, error, 1).show();
            return Unit.INSTANCE;
         }
         // Balance branch: only a reply with status true and a data object changes anything, and a
         // missing saldo is stored as 0.
         default: {
            JSONObject response = (JSONObject)result;
            boolean success = response.optBoolean("status", false);
            JSONObject data = response.optJSONObject("data");
            if (success && data != null) {
               long balance = data.optLong("saldo", 0L);
               DetailDepositActivity depositActivity = this.activity;
               SharedPreferences.Editor editor = depositActivity.getSharedPreferences("LOGIN", 0).edit();
               // apply writes the preference asynchronously, so this branch returns without
               // waiting for the disk write.
               editor.putLong("saldo_uji", balance);
               editor.apply();
            }

            return Unit.INSTANCE;
         }
      }
   }
}

/*
 * Runs the deposit screen, which shows the stored or server balance and a deposit ticket panel.
 * onCreate binds the views into fields, gives each button a DepositClickListener distinguished by
 * an integer, and calls fetchBalance, which onResume calls again. fetchBalance either sends the
 * stored login token to user/saldo.php on a background thread, handing the replies to
 * DepositActivityCallback instances, or falls back to showBalance. Ticket state lives in the
 * public fields: showTicket fills them and reveals the panel, and resetTicket clears them and
 * hides it, so the fields and the panel's visibility change together.
 */
package com.obrerel.pulsa;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import unnamed.CurrencyFormatter;
import unnamed.DepositActivityCallback;
import unnamed.DepositClickListener;
import unnamed.HttpRequestTask;

public final class DepositActivity extends AppCompatActivity {
   /**
    * The ticket fields start empty; showTicket writes them, resetTicket clears them, and the views
    * only mirror them.
    */
   public String depositId = "";
   public String uniqueCode = "";
   public String statusValue = "";
   public String statusMessageValue = "";
   public String bankValue = "";
   public String accountNumberValue = "";
   public String accountNameValue = "";
   public String deadlineValue = "";
   /**
    * dateValue defaults to "-" rather than an empty string, and both resetTicket and showTicket
    * put it back to "-".
    */
   public String dateValue = "-";
   public boolean isBusy;
   /**
    * Amounts are whole numbers held as long, and the ticket view shows only ticketNominal of the
    * three.
    */
   public long amount;
   public long ticketNominal;
   public long receivedAmount;
   /**
    * View references stay null until onCreate binds them, and every method that reads one checks
    * it first and throws UninitializedPropertyAccessException if it is still null.
    */
   public EditText nominalInput;
   public View ticketPanel;
   public TextView statusText;
   public TextView ticketNominalText;
   public TextView bankText;
   public TextView accountNumberText;
   public TextView accountNameText;
   public TextView deadlineText;
   public TextView createTicketButton;

   /**
    * Hides the panel first (8 is View.GONE, so it also takes no layout space), then resets every
    * ticket field to its initial value. The text views are not cleared; the next showTicket call
    * overwrites them.
    */
   public final void resetTicket() {
      View panel = this.ticketPanel;
      if (panel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("panelTiketDeposit");
         throw null;
      }

      panel.setVisibility(8);
      this.depositId = "";
      this.uniqueCode = "";
      this.statusValue = "";
      this.statusMessageValue = "";
      this.amount = 0L;
      this.ticketNominal = 0L;
      this.receivedAmount = 0L;
      this.bankValue = "";
      this.accountNumberValue = "";
      this.accountNameValue = "";
      this.deadlineValue = "";
      this.dateValue = "-";
   }

   // Asks the server for the balance when logged in with a token, otherwise shows the stored test balance.
   public final void fetchBalance() {
      // The "login_server" flag decides the path; when it is false or absent, no request is made
      // and the stored balance is shown.
      if (this.getSharedPreferences("LOGIN", 0).getBoolean("login_server", false)) {
         SharedPreferences prefs = this.getSharedPreferences("LOGIN", 0);
         String token = "";
         String storedToken = prefs.getString("token_login", "");
         // A null stored token counts as empty, so only a non-empty token leads on to the request.
         if ((storedToken == null ? "" : storedToken).length() > 0) {
            String currentToken = this.getSharedPreferences("LOGIN", 0).getString("token_login", "");
            if (currentToken != null) {
               token = currentToken;
            }

            // The token is read from preferences again, and if that read yields an empty string
            // the stored balance is shown instead.
            if (token.length() == 0) {
               this.showBalance();
               return;
            }

            // The token is the only request parameter and is sent under the same key it is stored
            // under.
            Map params = Collections.singletonMap("token_login", token);
            DepositActivityCallback jsonCallback = new DepositActivityCallback(this, 0);
            // HttpRequestTask takes the failure callback (gets the error String) before the one
            // for the JSON reply. The request runs on its own thread, so the UI thread is not held
            // while it waits.
            DepositActivityCallback errorCallback = new DepositActivityCallback(this, 2);
            (new Thread(new HttpRequestTask("user/saldo.php", params, errorCallback, jsonCallback))).start();
            // On this path showBalance is not called, so the displayed balance stays as it was
            // until a callback runs.
            return;
         }
      }

      // Reached when login_server is false or the stored token is empty.
      this.showBalance();
   }

   /**
    * Shows the long stored under "saldo_uji" in the LOGIN preferences (0 when absent), formatted
    * by CurrencyFormatter with the "id" and "ID" codes and prefixed with "Rp ". The view is looked
    * up by id on each call, not cached.
    */
   public final void showBalance() {
      long balance = this.getSharedPreferences("LOGIN", 0).getLong("saldo_uji", 0L);
      TextView balanceView = (TextView)this.findViewById(R.id.txtSaldoDeposit);
      CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", balance), balanceView);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      EdgeToEdge.enable(this);
      this.setContentView(R.layout.activity_deposit);
      View root = this.findViewById(R.id.main);
      // EdgeToEdge lets content draw behind the system bars, so the root is padded by the bar
      // insets; returning the insets unconsumed lets child views receive them too.
      OnApplyWindowInsetsListener insetsListener = (v, insets) -> {
         Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
         v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
         return insets;
      };
      ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
      // These fields must be bound before fetchBalance and before any guarded read; moving them
      // below the listener setup would make the createTicketButton guard throw.
      this.nominalInput = (EditText)this.findViewById(R.id.inputNominalDeposit);
      this.ticketPanel = this.findViewById(R.id.panelTiketDeposit);
      this.statusText = (TextView)this.findViewById(R.id.txtStatusDeposit);
      this.ticketNominalText = (TextView)this.findViewById(R.id.txtNominalTiket);
      this.bankText = (TextView)this.findViewById(R.id.txtBankDeposit);
      this.accountNumberText = (TextView)this.findViewById(R.id.txtNomorRekeningDeposit);
      this.accountNameText = (TextView)this.findViewById(R.id.txtNamaRekeningDeposit);
      this.deadlineText = (TextView)this.findViewById(R.id.txtBatasWaktuDeposit);
      this.createTicketButton = (TextView)this.findViewById(R.id.btnBuatTiketDeposit);
      // onResume always follows onCreate, so on first start the balance is fetched twice, here and
      // in onResume.
      this.fetchBalance();
      ((TextView)this.findViewById(R.id.btnKembaliDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 1)));
      ((TextView)this.findViewById(R.id.pilihDeposit100000)).setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 2)));
      ((TextView)this.findViewById(R.id.pilihDeposit200000)).setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 3)));
      ((TextView)this.findViewById(R.id.pilihDeposit500000)).setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 4)));
      // The ticket button is read back through its field and checked, unlike the other buttons,
      // which are looked up inline.
      TextView ticketButton = this.createTicketButton;
      if (ticketButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnBuatTiketDeposit");
         throw null;
      }

      ticketButton.setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 5)));
      ((TextView)this.findViewById(R.id.btnSalinNominalDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 6)));
      ((TextView)this.findViewById(R.id.btnSalinRekeningDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 7)));
      ((TextView)this.findViewById(R.id.btnLihatDetailDeposit)).setOnClickListener((android.view.View.OnClickListener)(new DepositClickListener(this, 0)));
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Refreshes the balance each time the screen comes back to the foreground.
      this.fetchBalance();
   }

   /**
    * Stores a ticket and then displays it. statusMessage is only stored, for the detail screen; the
    * nominal view shows the numeric ticketNominal.
    */
   public final void showTicket(String depositId, String uniqueCode, long amount, long ticketNominal, long receivedAmount, String bankName, String accountNumber, String accountName, String status, String deadline, String statusMessage) {
      // Every field is assigned before any view is touched, so if a guard below throws, the fields
      // already hold the new ticket.
      this.depositId = depositId;
      this.uniqueCode = uniqueCode;
      this.amount = amount;
      this.ticketNominal = ticketNominal;
      this.receivedAmount = receivedAmount;
      this.bankValue = bankName;
      this.accountNumberValue = accountNumber;
      this.accountNameValue = accountName;
      this.statusValue = status;
      this.deadlineValue = deadline;
      this.statusMessageValue = statusMessage;
      this.dateValue = "-";
      TextView statusView = this.statusText;
      if (statusView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtStatusDeposit");
         throw null;
      }

      statusView.setText((CharSequence)status);
      TextView nominalView = this.ticketNominalText;
      if (nominalView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtNominalTiket");
         throw null;
      }

      CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", this.ticketNominal), nominalView);
      TextView bankView = this.bankText;
      if (bankView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtBankDeposit");
         throw null;
      }

      bankView.setText((CharSequence)this.bankValue);
      TextView accountNumberView = this.accountNumberText;
      if (accountNumberView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtNomorRekeningDeposit");
         throw null;
      }

      accountNumberView.setText((CharSequence)this.accountNumberValue);
      TextView accountNameView = this.accountNameText;
      if (accountNameView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtNamaRekeningDeposit");
         throw null;
      }

      accountNameView.setText((CharSequence)this.accountNameValue);
      TextView deadlineView = this.deadlineText;
      if (deadlineView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("txtBatasWaktuDeposit");
         throw null;
      }

      // The deadline string is shown as given, only prefixed with the label text; it is not parsed
      // as a date.
      CurrencyFormatter.setPrefixedText("Batas waktu pembayaran: ", this.deadlineValue, deadlineView);
      View panel = this.ticketPanel;
      if (panel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("panelTiketDeposit");
         throw null;
      }

      // 0 is View.VISIBLE; the panel is revealed only after all of its views are filled.
      panel.setVisibility(0);
   }

}

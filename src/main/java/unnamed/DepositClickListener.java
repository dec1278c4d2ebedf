/*
 * Handles clicks on the deposit screen, choosing the behaviour by the action code given at
 * construction. Code 0 opens the ticket detail screen and 1 closes the activity. Codes 2 to 4 fill
 * in a preset amount and reset the ticket, and 5 creates a ticket. Code 6 copies the ticket
 * amount, and any other code copies the account number. Ticket creation either posts a request on
 * a background thread, when the stored login allows it, or fills the activity with a local
 * simulated ticket. Cases 0 and 6 and the default case later read the DepositActivity fields that
 * creation writes.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.DetailDepositActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class DepositClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, so one class serves several buttons.
     */
    public final int action;
    public final DepositActivity activity;

    public DepositClickListener(DepositActivity depositActivity, int action) {
        this.action = action;
        activity = depositActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DepositActivity dep = activity;
                // A ticket counts as present only once ticketNominal is positive and uniqueCode is
                // non-empty. The simulated ticket sets both (uniqueCode "MODE-UJI"), so this check
                // then passes.
                if (dep.ticketNominal <= 0L || dep.uniqueCode.length() == 0) {
                    Toast.makeText(dep, "Tiket deposit belum tersedia", 0).show();
                    return;
                }

                // Each detail field travels as a String extra. The activity's values are read at
                // click time, not when the listener was built.
                Intent intent = new Intent(dep, DetailDepositActivity.class);
                intent.putExtra("ID_DEPOSIT", dep.depositId);
                intent.putExtra("STATUS_DEPOSIT", dep.statusValue);
                // The extra keys are the contract with DetailDepositActivity. PESAN_STATUS carries
                // statusMessageValue and TANGGAL carries dateValue.
                intent.putExtra("PESAN_STATUS", dep.statusMessageValue);
                // Amounts are sent as formatCurrency text, not as raw longs.
                intent.putExtra("NOMINAL_PERMINTAAN", CurrencyFormatter.formatCurrency(dep.amount));
                intent.putExtra("NOMINAL_TIKET", CurrencyFormatter.formatCurrency(dep.ticketNominal));
                intent.putExtra("SALDO_MASUK", CurrencyFormatter.formatCurrency(dep.receivedAmount));
                intent.putExtra("REFERENSI", dep.uniqueCode);
                intent.putExtra("TANGGAL", dep.dateValue);
                intent.putExtra("BANK", dep.bankValue);
                intent.putExtra("NOMOR_REKENING", dep.accountNumberValue);
                intent.putExtra("NAMA_REKENING", dep.accountNameValue);
                intent.putExtra("BATAS_WAKTU", dep.deadlineValue);
                dep.startActivity(intent);
                break;

            case 1:
                activity.finish();
                break;

            case 2:
                // nominalInput is a late-initialised view. If it is null it was never bound, and
                // the uninitialised-property exception is thrown with the name
                // inputNominalDeposit.
                if (activity.nominalInput == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                activity.nominalInput.setText("100000");
                // Presets 2, 3 and 4 differ only in the amount text written; each then calls
                // resetTicket.
                activity.resetTicket();
                break;

            case 3:
                if (activity.nominalInput == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                activity.nominalInput.setText("200000");
                activity.resetTicket();
                break;

            case 4:
                if (activity.nominalInput == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                activity.nominalInput.setText("500000");
                activity.resetTicket();
                break;

            case 5:
                depositActivityRequest(activity);
                break;

            case 6:
                long nominal = activity.ticketNominal;
                // Copies the plain digits, not the formatted currency text. For example, a
                // simulated 100000 request copies "100327".
                if (nominal <= 0) {
                    Toast.makeText(activity, "Nominal tiket belum tersedia", Toast.LENGTH_SHORT).show();
                } else {
                    String nominalStr = String.valueOf(nominal);
                    Object clipObj = activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // getClass() fails fast if the service lookup returned null; the cast then
                    // requires a ClipboardManager.
                    clipObj.getClass();
                    ClipboardManager clipboard = (ClipboardManager) clipObj;
                    ClipData clip = ClipData.newPlainText("Nominal Tiket Deposit", nominalStr);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Nominal transfer berhasil disalin", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                // Both an empty value and the simulated placeholder "-" count as no account
                // number, so a simulated ticket never copies anything here.
                if (activity.accountNumberValue.length() == 0 || Intrinsics.areEqual(activity.accountNumberValue, "-")) {
                    Toast.makeText(activity, "Nomor rekening belum tersedia", Toast.LENGTH_SHORT).show();
                } else {
                    String rekString = activity.accountNumberValue;
                    Object clipObj = activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipObj.getClass();
                    ClipboardManager clipboard = (ClipboardManager) clipObj;
                    ClipData clip = ClipData.newPlainText("Nomor Rekening Deposit", rekString);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Nomor rekening berhasil disalin", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // Logged-in users request a real ticket from the server; otherwise a simulated ticket is shown.
    private static void createTicket(DepositActivity act) {
        // The server path needs both the login_server flag and a non-empty token_login. If either
        // is missing, control falls through to the simulation below.
        if (act.getSharedPreferences("LOGIN", 0).getBoolean("login_server", false)) {
            String loginToken = act.getSharedPreferences("LOGIN", 0).getString("token_login", "");
            String strTok = loginToken == null ? "" : loginToken;
            if (strTok.length() > 0) {
                // While isBusy is true the click does nothing. isBusy is set below, before the
                // request thread starts.
                if (act.isBusy) return;

                EditText nominalInputText = act.nominalInput;
                if (nominalInputText == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                String nominalStr = nominalInputText.getText().toString();
                String trimStr = StringsKt.trim(nominalStr).toString();

                // toLongOrNull returns null for text that is not a whole number or does not fit in
                // a long, such as "12.5" or "abc".
                Long digNominal = StringsKt.toLongOrNull(trimStr);

                // Empty input is tested before the numeric checks, so blank text gets its own
                // message rather than the invalid-number one.
                if (trimStr.length() == 0) {
                    TextView nIn = act.nominalInput;
                    if (nIn == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                    nIn.setError("Masukkan jumlah deposit");
                    View currentErrorView = act.nominalInput;
                    if (currentErrorView == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                    currentErrorView.requestFocus();
                    return;
                }

                if (digNominal == null || digNominal <= 0) {
                    TextView nIn = act.nominalInput;
                    if (nIn == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                    nIn.setError("Nominal deposit tidak valid");
                    View currentErrorView = act.nominalInput;
                    if (currentErrorView == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                    currentErrorView.requestFocus();
                    return;
                }

                // The minimum is inclusive: 9999 is rejected and 10000 passes.
                if (digNominal.longValue() < 10000) {
                    TextView nIn = act.nominalInput;
                    if (nIn == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                    nIn.setError("Minimal deposit Rp 10.000");
                    View currentErrorView = act.nominalInput;
                    if (currentErrorView == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
                    currentErrorView.requestFocus();
                    return;
                }

                // The token is read from preferences again here. An empty value shows a long toast
                // instead of a field error.
                String loginTokenRaw = act.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                String safeTok = loginTokenRaw != null ? loginTokenRaw : "";
                if (safeTok.length() == 0) {
                    Toast.makeText(act, "Session login tidak valid, silakan login ulang", 1).show();
                    return;
                }

                // isBusy and the button text are set on the UI thread before the request starts,
                // so a second tap stops at the isBusy check.
                act.isBusy = true;
                TextView btnCreateTicket = act.createTicketButton;
                if (btnCreateTicket == null) Intrinsics.throwUninitializedPropertyAccessException("btnBuatTiketDeposit");
                btnCreateTicket.setText("Memproses...");

                Pair[] params = new Pair[2];
                params[0] = new Pair("token_login", safeTok);
                String nominalParam = digNominal.toString();
                params[1] = new Pair("nominal", nominalParam);
                // The POST body has two entries, token_login and nominal, with the amount sent as
                // its decimal string.
                Map post = MapsKt.mapOf(params);

                ResponseHandler ticketHandler = new ResponseHandler(act, digNominal, 1);
                DepositActivityCallback callback = new DepositActivityCallback(act, 1);
                // The request runs on a new thread against deposit/buat_tiket.php. ResponseHandler
                // receives the parsed amount, and DepositActivityCallback is the other callback
                // given to HttpRequestTask.
                new Thread(new HttpRequestTask("deposit/buat_tiket.php", post, callback, ticketHandler)).start();

                return;
            }
        }

        // Simulation path: it repeats the same three input checks and differs only in the wording
        // of the minimum-amount message.
        EditText nominalInputText = act.nominalInput;
        if (nominalInputText == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
        String nominalStr = nominalInputText.getText().toString();
        String trimStr = StringsKt.trim(nominalStr).toString();

        Long digNominal = StringsKt.toLongOrNull(trimStr);

        if (trimStr.length() == 0) {
            TextView nIn = act.nominalInput;
            if (nIn == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
            nIn.setError("Masukkan jumlah deposit");
            View currentErrorView = act.nominalInput;
            if (currentErrorView == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
            currentErrorView.requestFocus();
            return;
        }

        if (digNominal == null || digNominal <= 0) {
            TextView nIn = act.nominalInput;
            if (nIn == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
            nIn.setError("Nominal deposit tidak valid");
            View currentErrorView = act.nominalInput;
            if (currentErrorView == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
            currentErrorView.requestFocus();
            return;
        }

        if (digNominal.longValue() < 10000) {
            TextView nIn = act.nominalInput;
            if (nIn == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
            nIn.setError("Minimal uji deposit Rp 10.000");
            View currentErrorView = act.nominalInput;
            if (currentErrorView == null) Intrinsics.throwUninitializedPropertyAccessException("inputNominalDeposit");
            currentErrorView.requestFocus();
            return;
        }

        // An empty depositId with uniqueCode "MODE-UJI" marks the ticket as local; no request is
        // made on this path.
        act.depositId = "";
        act.uniqueCode = "MODE-UJI";
        act.amount = digNominal.longValue();
        // The ticket amount is the request plus 327; for example, 100000 gives 100327. receivedAmount
        // gets the same value.
        long ticketF = digNominal.longValue() + 327L;
        act.ticketNominal = ticketF;
        act.receivedAmount = ticketF;
        act.bankValue = "Belum terhubung Unitedtronik";
        // "-" is the value that the copy-account branch treats as unavailable.
        act.accountNumberValue = "-";
        act.accountNameValue = "Rekening asli akan tampil dari server";
        act.statusValue = "MODE UJI";
        act.deadlineValue = "Mode uji tampilan - tiket ini bukan tiket pembayaran asli";
        act.statusMessageValue = "Tiket simulasi - jangan melakukan transfer.";
        act.dateValue = "-";

        TextView statusTxt = act.statusText;
        if (statusTxt == null) Intrinsics.throwUninitializedPropertyAccessException("txtStatusDeposit");
        statusTxt.setText("MODE UJI - JANGAN TRANSFER");

        TextView nominalTiket = act.ticketNominalText;
        if (nominalTiket == null) Intrinsics.throwUninitializedPropertyAccessException("txtNominalTiket");
        // The ticket amount is shown as "Rp " followed by the amount formatted with the "id" and
        // "ID" arguments.
        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", act.ticketNominal), nominalTiket);

        TextView bnkDepo = act.bankText;
        if (bnkDepo == null) Intrinsics.throwUninitializedPropertyAccessException("txtBankDeposit");
        bnkDepo.setText(act.bankValue);

        TextView nrkDepo = act.accountNumberText;
        if (nrkDepo == null) Intrinsics.throwUninitializedPropertyAccessException("txtNomorRekeningDeposit");
        nrkDepo.setText(act.accountNumberValue);

        TextView namaDepo = act.accountNameText;
        if (namaDepo == null) Intrinsics.throwUninitializedPropertyAccessException("txtNamaRekeningDeposit");
        namaDepo.setText(act.accountNameValue);

        TextView btsPw = act.deadlineText;
        if (btsPw == null) Intrinsics.throwUninitializedPropertyAccessException("txtBatasWaktuDeposit");
        btsPw.setText(act.deadlineValue);

        View tikPanel = act.ticketPanel;
        if (tikPanel == null) Intrinsics.throwUninitializedPropertyAccessException("panelTiketDeposit");
        // 0 is View.VISIBLE. The panel appears only after all of its text fields have been filled.
        tikPanel.setVisibility(0);

        Toast.makeText(act, "Tiket simulasi tampil. Belum ada transaksi asli.", 1).show();
    }

    /**
     * Entry used by action 5; it only forwards to createTicket.
     */
    private static void depositActivityRequest(DepositActivity depositActivity) {
        createTicket(depositActivity);
    }
}

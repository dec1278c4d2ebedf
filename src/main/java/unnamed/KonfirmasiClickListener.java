/*
 * Handles clicks on the purchase confirmation screen, with the integer action fixed at
 * construction deciding what a click does: actions 0 and 1 close the screen, 2 opens the deposit
 * screen, and any other value starts payment. Payment goes to the server when the "LOGIN"
 * preferences flag a server login and hold a non-empty token; it checks the token, product code
 * and destination, marks the activity as paying and sends "transaksi/beli.php" on a background
 * thread with callbacks bound to the activity. Otherwise a test mode deducts the total from a
 * locally stored balance, shows a simulated receipt and opens DetailTransaksiActivity with fixed
 * test values. The listener reads and writes the activity's fields directly, so all its state
 * lives in that activity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.DetailTransaksiActivity;
import com.obrerel.pulsa.KonfirmasiPembelianActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One instance is created per button, each with its own action code, so a single class serves
 * every click on the confirmation screen.
 */
public final class KonfirmasiClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click: 0 and 1 finish the activity, 2 opens the deposit
     * screen, and any other value runs the payment flow.
     */
    public final int action;
    /**
     * Activity whose views, flags, product code and total are read and changed by the payment
     * flow.
     */
    public final KonfirmasiPembelianActivity activity;

    public KonfirmasiClickListener(KonfirmasiPembelianActivity konfirmasiPembelianActivity, int action) {
        this.action = action;
        this.activity = konfirmasiPembelianActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        KonfirmasiPembelianActivity konfirmasiPembelianActivity = this.activity;
        switch (action) {
            case 0:
                // Action 0 finishes the activity, the same effect as action 1.
                konfirmasiPembelianActivity.finish();
                return;
            case 1:
                konfirmasiPembelianActivity.finish();
                return;
            case 2:
                // The confirmation screen is not finished here, so it stays on the back stack
                // under the deposit screen.
                konfirmasiPembelianActivity.startActivity(new Intent(konfirmasiPembelianActivity, DepositActivity.class));
                return;
            default:
                // Mode 0 is MODE_PRIVATE; if "login_server" is missing or false, control skips the
                // server path and falls through to test mode.
                SharedPreferences sharedPreferences = konfirmasiPembelianActivity.getSharedPreferences("LOGIN", 0);
                if (sharedPreferences.getBoolean("login_server", false)) {
                    SharedPreferences loginPreferences = konfirmasiPembelianActivity.getSharedPreferences("LOGIN", 0);
                    String token = "";
                    String storedToken = loginPreferences.getString("token_login", "");
                    // Empty is the fallback when the stored value is null, so the length check
                    // below never sees null.
                    if (storedToken != null) {
                        token = storedToken;
                    }
                    // An empty token does not show an error here; it falls through to the
                    // test-mode branch instead.
                    if (token.length() > 0) {
                        // A click while a server purchase is already marked in progress is
                        // ignored, which blocks duplicate submissions.
                        if (konfirmasiPembelianActivity.isPaying) {
                            return;
                        }
                        // The token is read again from the same key; the empty check below answers
                        // with a re-login toast rather than test mode.
                        String loginToken = konfirmasiPembelianActivity.getSharedPreferences("LOGIN", 0).getString("token_login", "");
                        if (loginToken == null) {
                            loginToken = "";
                        }
                        // A null view field means it was never initialized, and the code throws
                        // UninitializedPropertyAccessException naming that field.
                        TextView tujuanView = konfirmasiPembelianActivity.txtTujuan;
                        if (tujuanView != null) {
                            // Trimming makes a destination of only spaces count as empty.
                            String tujuan = StringsKt.trim(tujuanView.getText().toString()).toString();
                            // Checks run in order (token, product code, non-empty destination, not
                            // "-"), and the first failure shows its toast and stops.
                            if (loginToken.length() == 0) {
                                Toast.makeText(konfirmasiPembelianActivity, "Session login tidak valid, silakan login ulang", 1).show();
                                return;
                            } else if (konfirmasiPembelianActivity.productCode.length() == 0) {
                                Toast.makeText(konfirmasiPembelianActivity, "Kode produk tidak ditemukan", 1).show();
                                return;
                            } else if (tujuan.length() != 0) {
                                // A destination of exactly "-" is rejected with the same message
                                // as an empty one.
                                if (tujuan.equals("-")) {
                                    Toast.makeText(konfirmasiPembelianActivity, "Nomor tujuan tidak valid", 1).show();
                                    return;
                                }
                                // The flag is set before the request starts, so further taps
                                // return at the isPaying check above.
                                konfirmasiPembelianActivity.isPaying = true;
                                TextView bayarButton = konfirmasiPembelianActivity.btnBayarKonfirmasi;
                                if (bayarButton != null) {
                                    // The button text changes to show the request is in progress.
                                    bayarButton.setText("Memproses...");
                                    // The form sends three fields: login token, product code and
                                    // the trimmed destination.
                                    Map<String, String> params = MapsKt.mapOf(new Pair[]{new Pair("token_login", loginToken), new Pair("kode_produk", konfirmasiPembelianActivity.productCode), new Pair("tujuan", tujuan)});
                                    // Submit the purchase to the server on a background thread
                                    new Thread(new HttpRequestTask("transaksi/beli.php", params, new PurchaseErrorCallback(konfirmasiPembelianActivity, 2), new ResponseHandler(konfirmasiPembelianActivity, tujuan, 2))).start();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("btnBayarKonfirmasi");
                                throw null;
                            } else {
                                Toast.makeText(konfirmasiPembelianActivity, "Nomor tujuan tidak valid", 1).show();
                                return;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("txtTujuan");
                        throw null;
                    }
                }
                // Test mode: deduct the local balance and show a simulated receipt
                if (konfirmasiPembelianActivity.testPaymentDone) {
                    // After one successful test payment, later clicks only show this toast, so the
                    // balance is deducted at most once per screen.
                    Toast.makeText(konfirmasiPembelianActivity, "Transaksi mode uji sudah diproses", 0).show();
                    return;
                } else if (konfirmasiPembelianActivity.totalAmount <= 0) {
                    Toast.makeText(konfirmasiPembelianActivity, "Total bayar tidak valid", 0).show();
                    return;
                } else {
                    long balance = UserUtils.getSaldo(konfirmasiPembelianActivity);
                    // Example: a balance of 50000 against a total of 52000 is refused, while an
                    // equal balance passes and leaves 0.
                    if (balance < konfirmasiPembelianActivity.totalAmount) {
                        Toast.makeText(konfirmasiPembelianActivity, "Saldo tidak cukup", 0).show();
                        return;
                    }
                    // Example: a balance of 100000 and a total of 52000 leave 48000.
                    long remainingBalance = balance - konfirmasiPembelianActivity.totalAmount;
                    // The new balance is stored under "saldo_uji"; apply updates the in-memory
                    // preferences at once and writes to disk in the background.
                    konfirmasiPembelianActivity.getSharedPreferences("LOGIN", 0).edit().putLong("saldo_uji", remainingBalance).apply();
                    // The flag is set only after the balance has been stored, so the refusal toast
                    // above applies from the next click onward.
                    konfirmasiPembelianActivity.testPaymentDone = true;
                    konfirmasiPembelianActivity.showLocalBalance();
                    TextView jenisProdukView = konfirmasiPembelianActivity.txtJenisProduk;
                    if (jenisProdukView != null) {
                        CharSequence jenisProduk = jenisProdukView.getText();
                        TextView namaProdukView = konfirmasiPembelianActivity.txtNamaProduk;
                        if (namaProdukView != null) {
                            CharSequence namaProduk = namaProdukView.getText();
                            TextView tujuanView = konfirmasiPembelianActivity.txtTujuan;
                            if (tujuanView != null) {
                                CharSequence tujuan = tujuanView.getText();
                                TextView totalBayarView = konfirmasiPembelianActivity.txtTotalBayar;
                                if (totalBayarView != null) {
                                    CharSequence totalBayar = totalBayarView.getText();
                                    // trimIndent drops the blank first and last lines, so the
                                    // message begins with "BERHASIL" and ends with the fixed
                                    // "MODE-UJI" reference.
                                    KonfirmasiPembelianActivity.showMessage(konfirmasiPembelianActivity, StringsKt.trimIndent("\nBERHASIL\n" + jenisProduk + "\n" + namaProduk + "\nTujuan: " + tujuan + "\nTotal: " + totalBayar + "\nRef: MODE-UJI\n"));
                                    // The deducted amount is formatted for the "id"/"ID" locale
                                    // and prefixed with "Rp ".
                                    Toast.makeText(konfirmasiPembelianActivity, "Mode uji: saldo berhasil dipotong ".concat("Rp " + CurrencyFormatter.format("id", "ID", konfirmasiPembelianActivity.totalAmount)), 0).show();
                                    // The detail screen gets fixed test values for status,
                                    // reference and date, and copies the rest from the views on
                                    // screen.
                                    Intent intent = new Intent(konfirmasiPembelianActivity, DetailTransaksiActivity.class);
                                    intent.putExtra("STATUS", "BERHASIL");
                                    intent.putExtra("PESAN_STATUS", "Mode uji tampilan - transaksi belum dikirim ke server");
                                    intent.putExtra("REFERENSI", "MODE-UJI");
                                    // The date is "-" because no server transaction exists to date
                                    // it.
                                    intent.putExtra("TANGGAL", "-");
                                    TextView jenisProdukView2 = konfirmasiPembelianActivity.txtJenisProduk;
                                    if (jenisProdukView2 != null) {
                                        // Every extra is built with toString(), so the detail
                                        // screen receives plain strings, not styled text.
                                        intent.putExtra("JENIS_PRODUK", jenisProdukView2.getText().toString());
                                        TextView namaProdukView2 = konfirmasiPembelianActivity.txtNamaProduk;
                                        if (namaProdukView2 != null) {
                                            intent.putExtra("NAMA_PRODUK", namaProdukView2.getText().toString());
                                            TextView labelTujuanView = konfirmasiPembelianActivity.txtLabelTujuan;
                                            if (labelTujuanView != null) {
                                                // The destination label is copied as displayed, so
                                                // the detail screen shows the same label as this
                                                // screen.
                                                intent.putExtra("LABEL_TUJUAN", labelTujuanView.getText().toString());
                                                TextView tujuanView2 = konfirmasiPembelianActivity.txtTujuan;
                                                if (tujuanView2 != null) {
                                                    intent.putExtra("TUJUAN", tujuanView2.getText().toString());
                                                    TextView hargaProdukView = konfirmasiPembelianActivity.txtHargaProduk;
                                                    if (hargaProdukView != null) {
                                                        intent.putExtra("HARGA_PRODUK", hargaProdukView.getText().toString());
                                                        TextView biayaAdminView = konfirmasiPembelianActivity.txtBiayaAdmin;
                                                        if (biayaAdminView != null) {
                                                            intent.putExtra("BIAYA_ADMIN", biayaAdminView.getText().toString());
                                                            TextView totalBayarView2 = konfirmasiPembelianActivity.txtTotalBayar;
                                                            if (totalBayarView2 != null) {
                                                                intent.putExtra("TOTAL_BAYAR", totalBayarView2.getText().toString());
                                                                // The serial number label and value are fixed test
                                                                // values, not taken from any transaction.
                                                                intent.putExtra("LABEL_INFO_PRODUK", "Serial Number");
                                                                intent.putExtra("INFO_PRODUK", "SN-MODE-UJI-123456");
                                                                konfirmasiPembelianActivity.startActivity(intent);
                                                                // Finishing after starting the detail screen means
                                                                // pressing back from it does not return to this
                                                                // confirmation.
                                                                konfirmasiPembelianActivity.finish();
                                                                return;
                                                            }
                                                            // Each branch like this throws for a view field that
                                                            // was never initialized, naming the field; the
                                                            // balance has already been deducted by this point.
                                                            Intrinsics.throwUninitializedPropertyAccessException("txtTotalBayar");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("txtBiayaAdmin");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("txtHargaProduk");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("txtTujuan");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("txtLabelTujuan");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("txtNamaProduk");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("txtJenisProduk");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("txtTotalBayar");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("txtTujuan");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("txtNamaProduk");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("txtJenisProduk");
                    throw null;
                }
        }
    }
}

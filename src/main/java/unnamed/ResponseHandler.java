/*
 * Turns one parsed server response into screen updates for whichever of eight activity classes the
 * handler was built for. The constructor stores an activity, a per-screen extra value and a kind,
 * and invoke, called with a JSONObject as the Function1 callback, switches on kind and casts both
 * stored values to that branch's types. Each branch reads the same status, message and data
 * envelope. Depending on the outcome it updates views and fields on the activity, writes profile
 * values to the LOGIN preferences, starts a follow-up activity or Intent, or starts a background
 * thread for a photo load or a further request.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrerel.pulsa.CekTagihanActivity;
import com.obrerel.pulsa.DepositActivity;
import com.obrerel.pulsa.DetailTransaksiActivity;
import com.obrerel.pulsa.KonfirmasiPembelianActivity;
import com.obrerel.pulsa.LoginActivity;
import com.obrerel.pulsa.LupaPasswordActivity;
import com.obrerel.pulsa.MainActivity;
import com.obrerel.pulsa.ProfilActivity;
import com.obrerel.pulsa.R;
import com.obrerel.pulsa.RiwayatActivity;
import com.obrerel.pulsa.UbahProfilActivity;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

// Handles server JSON responses for several screens; kind selects the screen.
public final class ResponseHandler implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 6 each name one screen, and every other
     * value falls through to the UbahProfilActivity branch. The activity must be the class that
     * its branch casts to, or a ClassCastException is thrown.
     */
    public final int kind;

    /**
     * Screen that invoke casts to its branch's activity class; it is also the Context for every
     * Toast, Intent and SharedPreferences call in invoke.
     */
    public final AppCompatActivity activity;

    /**
     * Per-kind payload that invoke casts: a String for kind 0, a Long amount for kind 1, and a
     * String for kinds 2 to 6 and the default branch; a value of another type throws
     * ClassCastException at that cast.
     */
    public final Object extra;


    /**
     * Builds the history handler: kind is fixed to 6, so invoke takes the RiwayatActivity branch
     * and sends token as the token_login parameter of the follow-up request.
     */
    public ResponseHandler(
            RiwayatActivity activity, String token
    ) {
        this.kind = 6;
        this.extra = token;
        this.activity = activity;
    }


    /**
     * The response must be a JSONObject or the cast throws. Missing fields never throw, because
     * every read uses an opt* call with a fallback value. This method always returns Unit.INSTANCE unless a
     * branch throws.
     */
    @Override
    public final Object invoke(Object response) {
        // Both fields are copied to locals once, and each branch then casts them to its own types.
        Object token = this.extra;
        AppCompatActivity activity = this.activity;
        JSONObject body;

        // Each branch reads status with a false default, so a body without status is handled as a
        // failure; message and data are optional and read with fallbacks.
        switch (this.kind) {
            case 0:
                // Kind 0, bill check: extra is the customer id that is passed on to both
                // prosesCekTagihanPending and prosesCekTagihanResponse.
                CekTagihanActivity cekTagihanActivity = (CekTagihanActivity) activity;
                String customerId = (String) token;

                body = (JSONObject) response;
                        boolean isSuccess = body.optBoolean("status", false);

                        String message = body.optString("message", "Gagal cek tagihan");

                        JSONObject data = body.optJSONObject("data");
                        if (!isSuccess) {
                            // A failed response still counts as pending when data has a non-empty
                            // refId and the message contains "belum", ignoring case. For example,
                            // status false, refId "R1" and message "Tagihan belum ada" go to
                            // prosesCekTagihanPending, while an empty refId or other wording takes
                            // the error path.
                            boolean isDiproses = false;
                            if (data != null) {
                                String refId = data.optString("refId", "");

                                if (refId.length() > 0 && StringsKt.contains(message, "belum", true)) {
                                    isDiproses = true;
                                }
                            }

                            if (isDiproses) {
                                cekTagihanActivity.prosesCekTagihanPending(data, customerId);
                            } else {
                                // Only the error path clears sedangMemproses and restores the
                                // button label here; the pending path leaves both as they are.
                                cekTagihanActivity.sedangMemproses = false;
                                TextView btnCek;
                                // Lateinit check: a null view field makes
                                // throwUninitializedPropertyAccessException throw with the
                                // property name, so the throw null after it is never reached.
                                if ((btnCek = cekTagihanActivity.btnCekTagihan) == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("btnCekTagihan");
                                    throw null;
                                }
                                btnCek.setText("Cek Tagihan");
                                cekTagihanActivity.resetCekTagihan();
                                // The message goes through pesanTagihanAman once, and that result
                                // is used for both the long Toast and the bill-type text, so the
                                // two show the same wording.
                                message = CekTagihanActivity.pesanTagihanAman(message);

                                cekTagihanActivity.tampilkanPesanAman(message, Toast.LENGTH_LONG);

                                TextView txtJenis;
                                if ((txtJenis = cekTagihanActivity.txtJenisTagihan) == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("txtJenisTagihan");

                                    throw null;
                                }
                                // Two newlines put a blank line between the bill type and the
                                // message in the same TextView.
                                txtJenis.setText(cekTagihanActivity.jenisTagihan + "\n\n" + message);
                            }

                        } else {
                            // A null data gives null here, which is then replaced with an empty
                            // string, so equalsIgnoreCase below never runs on null.
                            String statusCek = data != null ? data.optString("statusCek", "") : null;

                            if (statusCek == null) {
                                statusCek = "";
                            }

                            long totalBayar = data != null ? data.optLong("totalBayar", 0L) : 0L;

                            // A successful response is only shown as a bill when it is not marked
                            // DIPROSES and totalBayar is positive. For example, totalBayar 0 goes
                            // to prosesCekTagihanPending instead, even when data is null.
                            if (statusCek.equalsIgnoreCase("DIPROSES") || totalBayar <= 0L) {
                                cekTagihanActivity.prosesCekTagihanPending(data, customerId);
                            } else {
                                // The bill path resets the busy flag and the button label before
                                // handing data to prosesCekTagihanResponse; the pending branch
                                // above does not touch them.
                                cekTagihanActivity.sedangMemproses = false;
                                TextView btnCek;
                                if ((btnCek = cekTagihanActivity.btnCekTagihan) == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("btnCekTagihan");
                                    throw null;
                                }
                                btnCek.setText("Cek Tagihan");

                                cekTagihanActivity.prosesCekTagihanResponse(data, customerId);
                            }
                        }

                    break;

            case 1:
                // Kind 1, deposit ticket: extra is the requested amount as a Long.
                DepositActivity depositActivity = (DepositActivity) activity;
                Long nominal = (Long) token;

                body = (JSONObject) response;
                // The busy flag and the button label are reset before the body is inspected, so
                // every outcome, including failure and missing data, leaves them reset.
                depositActivity.isBusy = false;
                TextView btnTiket;
                if ((btnTiket = depositActivity.createTicketButton) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnBuatTiketDeposit");
                    throw null;
                }
                btnTiket.setText("Buat Tiket Deposit");

                isSuccess = body.optBoolean("status", false);

                String message_1 = body.optString("message", "Gagal membuat tiket deposit");

                JSONObject data_1 = body.optJSONObject("data");

                // On failure the server message is shown. If data came back, a ticket is still
                // displayed with fixed text in the bank fields and status MENUNGGU, and the branch
                // returns without the success Toast.
                if (!isSuccess) {
                    Toast.makeText(depositActivity, message_1, Toast.LENGTH_LONG).show();

                    if (data_1 != null) {
                        String idDeposit_1 = data_1.optString("idDeposit", "");
                        String refId_1 = data_1.optString("refId", "");
                        String batas = data_1.optString("batasWaktu", "-");

                        // nominalTiket is read twice, for both the ticket amount and the incoming
                        // amount, and each read defaults to 0.
                        depositActivity.showTicket(idDeposit_1, refId_1, nominal, data_1.optLong("nominalTiket", 0L),
                        data_1.optLong("nominalTiket", 0L), "Tiket sebelumnya masih aktif", "-",
                        "Selesaikan tiket sebelumnya dahulu", "MENUNGGU", batas, message_1);
                    }

                    return Unit.INSTANCE;
                }

                // A success without a data object cannot fill the ticket view, so only a short
                // Toast is shown and nothing else changes.
                if (data_1 == null) {
                    Toast.makeText(depositActivity, "Data tiket deposit tidak lengkap", Toast.LENGTH_SHORT).show();
                    return Unit.INSTANCE;
                }
                else {
                    String idDeposit_1 = data_1.optString("idDeposit", "");
                    String refId_1 = data_1.optString("refId", "");
                    // The requested amount from extra is the fallback. For example, a request for
                    // 50000 with no nominalPermintaan field shows 50000, while a missing
                    // nominalTiket or saldoMasuk shows 0.
                    long nominalPermintaan_1 = data_1.optLong("nominalPermintaan", nominal);
                    long nominalTiket_1 = data_1.optLong("nominalTiket", 0L);
                    long nominalMasuk = data_1.optLong("saldoMasuk", 0L);
                    String bankTujuan_2 = data_1.optString("bankTujuan", "-");
                    String nomorRekening_2 = data_1.optString("nomorRekening", "-");
                    String namaRekening = data_1.optString("namaRekening", "-");
                    String status_2 = data_1.optString("status", "MENUNGGU");
                    String batasWaktu = data_1.optString("batasWaktu", "-");
                    // pesan falls back to the top-level message, which in turn defaults to the
                    // generic failure text.
                    String pesan_1 = data_1.optString("pesan", message_1);

                    depositActivity.showTicket(idDeposit_1, refId_1, nominalPermintaan_1, nominalTiket_1,
                            nominalMasuk, bankTujuan_2, nomorRekening_2, namaRekening, status_2, batasWaktu, pesan_1);

                    // The success Toast is shown only after showTicket has run with the full data.
                    Toast.makeText(depositActivity, "Tiket deposit berhasil dibuat", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                // Kind 2, purchase confirmation: extra is the destination used when the response
                // has no tujuan field.
                KonfirmasiPembelianActivity konfirmasiPembelianActivity = (KonfirmasiPembelianActivity) activity;
                String tujuan = (String) token;

                body = (JSONObject) response;

                isSuccess = body.optBoolean("status", false);
                // isPaying and the pay button label are reset before the status check, so they are
                // reset on every outcome.
                konfirmasiPembelianActivity.isPaying = false;
                TextView btnBayar_1;
                if ((btnBayar_1 = konfirmasiPembelianActivity.btnBayar) == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnBayarKonfirmasi");
                    throw null;
                }

                btnBayar_1.setText("Bayar Sekarang");

                if (!isSuccess) {
                    // A failure shows fixed advice text instead of the server message, then
                    // refreshes the balance.
                    Toast.makeText(konfirmasiPembelianActivity, "Transaksi belum bisa diproses. Periksa saldo atau tujuan.",
                            Toast.LENGTH_LONG).show();
                    konfirmasiPembelianActivity.fetchServerBalance();

                    return Unit.INSTANCE;
                }

                JSONObject data_2 = body.optJSONObject("data");

                if (data_2 == null) {
                    Toast.makeText(konfirmasiPembelianActivity, "Data transaksi tidak lengkap", Toast.LENGTH_SHORT).show();
                    konfirmasiPembelianActivity.fetchServerBalance();
                    return Unit.INSTANCE;
                }

                // fetchServerBalance runs on the failure, missing-data and success paths alike,
                // and on the success path it runs before the detail screen is built.
                konfirmasiPembelianActivity.fetchServerBalance();

                String statusTransaksi = data_2.optString("statusTransaksi", "DIPROSES");
                String refId_2 = data_2.optString("refId", "-");
                String serialNumber = data_2.optString("serialNumber", "-");

                // Upper-casing with Locale.ROOT makes the match independent of the device locale,
                // for example Turkish dotted i. STATUS is still sent in the server's original
                // casing.
                String statusUpper = statusTransaksi.toUpperCase(Locale.ROOT);

                // BERHASIL maps to success, GAGAL and REFUND map to failure, and any other value,
                // including the DIPROSES default, maps to in progress.
                String pesanStatus = switch (statusUpper) {
                    case "BERHASIL" -> "Transaksi berhasil";
                    case "GAGAL", "REFUND" -> "Transaksi gagal";
                    default -> "Transaksi sedang diproses";
                };
                Intent intent_1 = new Intent(konfirmasiPembelianActivity, DetailTransaksiActivity.class);
                intent_1.putExtra("STATUS", statusTransaksi);
                intent_1.putExtra("PESAN_STATUS", pesanStatus);
                intent_1.putExtra("REFERENSI", refId_2);
                // No date is read from the response, so TANGGAL is always a fixed "-".
                intent_1.putExtra("TANGGAL", "-");

                TextView txtJenisProduk_1;
                // The nested checks read each lateinit view in turn. A null view throws from the
                // matching call at the end of this branch, before any activity is started.
                if ((txtJenisProduk_1 = konfirmasiPembelianActivity.txtJenisProduk) != null) {
                    intent_1.putExtra("JENIS_PRODUK", txtJenisProduk_1.getText().toString());

                    TextView txtNamaProduk_1;
                    if ((txtNamaProduk_1 = konfirmasiPembelianActivity.txtNamaProduk) != null) {
                        // The server's namaProduk takes precedence, and the confirmation screen's
                        // product name is only the fallback.
                        intent_1.putExtra("NAMA_PRODUK", data_2.optString("namaProduk", txtNamaProduk_1.getText().toString()));

                        TextView txtLabelTujuan_1;
                        if ((txtLabelTujuan_1 = konfirmasiPembelianActivity.txtLabelTujuan) != null) {
                            intent_1.putExtra("LABEL_TUJUAN", txtLabelTujuan_1.getText().toString());
                            intent_1.putExtra("TUJUAN", data_2.optString("tujuan", tujuan));
                            // hargaJual falls back to the activity's totalAmount, and the same
                            // value fills TOTAL_BAYAR below.
                            intent_1.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID",
                            data_2.optLong("hargaJual", konfirmasiPembelianActivity.totalAmount)));

                            TextView txtBiayaAdmin;
                            if ((txtBiayaAdmin = konfirmasiPembelianActivity.txtBiayaAdmin) == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("txtBiayaAdmin");
                                throw null;
                            }

                            intent_1.putExtra("BIAYA_ADMIN", txtBiayaAdmin.getText().toString());
                            intent_1.putExtra("TOTAL_BAYAR", "Rp " + CurrencyFormatter.format("id", "ID",
                            data_2.optLong("hargaJual", konfirmasiPembelianActivity.totalAmount)));
                            intent_1.putExtra("LABEL_INFO_PRODUK", "Serial Number");
                            intent_1.putExtra("INFO_PRODUK", serialNumber);
                            // The detail screen is started and this screen finished, so Back from
                            // the detail screen does not return to the confirmation.
                            konfirmasiPembelianActivity.startActivity(intent_1);
                            konfirmasiPembelianActivity.finish();

                            return Unit.INSTANCE;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("txtLabelTujuan");
                        throw null;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("txtNamaProduk");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("txtJenisProduk");
                throw null;

            case 3:
            // Kind 3, password recovery: extra is the registered number that is inserted into the
            // contact message.
            LupaPasswordActivity lupaPasswordActivity = (LupaPasswordActivity) activity;
            String nomor = (String) token;

                body = (JSONObject) response;
                isSuccess = body.optBoolean("status", false);

                JSONObject data_3 = body.optJSONObject("data");

                // A failure or a missing data object shows the server message, or a fixed fallback
                // text, and stops before any contact is opened.
                if (!isSuccess || data_3 == null) {
                    Toast.makeText(lupaPasswordActivity, body.optString("message", "Gagal mengambil data CS"), Toast.LENGTH_LONG).show();
                    return Unit.INSTANCE;
                }
                
                boolean statusAktif = data_3.optBoolean("statusAktif", false);

                // An inactive contact stops here without opening any app.
                if (!statusAktif) {
                    Toast.makeText(lupaPasswordActivity, "Customer Service sedang nonaktif", Toast.LENGTH_LONG).show();
                    return Unit.INSTANCE;
                }

                String namaCs = data_3.optString("namaCs", "Kilat Isi CS");

                // whatsapp is read first, and whatsappCs is used only when that is empty; email
                // and emailCs below follow the same order.
                String whatsappCs = data_3.optString("whatsapp", "");

                if (whatsappCs.length() == 0) {
                    whatsappCs = data_3.optString("whatsappCs", "");
                }

                // Plus signs, spaces and dashes are removed, then surrounding whitespace is
                // trimmed. For example, "+12 345-6789" becomes "123456789", which has nine
                // characters and passes the length check below.
                String cleanWhatsapp = StringsKt.trim(StringsKt.replace(StringsKt.replace(
                        StringsKt.replace(whatsappCs, "+", "", false), " ", "", false), "-", "", false)).toString();

                String emailCs = data_3.optString("email", "");

                if (emailCs.length() == 0) {
                    emailCs = data_3.optString("emailCs", "");
                }

                String cleanEmail = StringsKt.trim(emailCs).toString();

                String jamLayanan = data_3.optString("jamLayanan", "");

                // A wa.me link is used when the cleaned number has at least nine characters. Email
                // is tried only otherwise, and a Toast is shown when neither contact is usable.
                if (cleanWhatsapp.length() >= 9) {
                    // trimIndent drops the blank first and last lines and the common leading
                    // spaces, so the literal's indentation does not reach the message.
                    String waMessage = StringsKt.trimIndent(
                            "\n                    Halo " + namaCs + ", saya ingin reset password akun Kilat Isi.\n\n" +
                                    "                    Nomor terdaftar: " + nomor + "\n" +
                                    "                    Jam layanan CS: " +
                                    (jamLayanan.length() > 0 ? jamLayanan : "-") +
                                    "\n\n" +
                                    "                    Mohon bantu proses pemulihan akun saya.\n                "
                    );

                    try {
                        // URLEncoder applies form encoding, so spaces become plus signs and
                        // newlines become %0A in the text parameter.
                        String encodedMessage = URLEncoder.encode(waMessage, "UTF-8");

                        String url = "https://wa.me/" + cleanWhatsapp + "?text=" + encodedMessage;

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));

                        // startActivity throws ActivityNotFoundException when no app handles the
                        // link, and the catch turns any exception here into a Toast.
                        lupaPasswordActivity.startActivity(intent);
                    }
                    catch (Exception e) {
                        Toast.makeText(lupaPasswordActivity, "Gagal membuka WhatsApp CS", Toast.LENGTH_LONG).show();
                    }
                }
                else if (cleanEmail.length() > 0) {
                    String emailMessage = StringsKt.trimIndent(
                            "\n            Halo " + namaCs + ",\n\n" +
                                    "            Saya ingin reset password akun Kilat Isi.\n\n" +
                                    "            Nomor terdaftar: " + nomor + "\n\n" +
                                    "            Mohon bantu proses pemulihan akun saya.\n        "
                    );

                    // Uri.encode percent-encodes the subject and body, so spaces and newlines
                    // survive inside the mailto query.
                    Uri uri = Uri.parse(
                            "mailto:" + cleanEmail +
                                    "?subject=" + Uri.encode("Reset Password Kilat Isi") +
                                    "&body=" + Uri.encode(emailMessage)
                    );

                    // ACTION_SENDTO with a mailto Uri is resolved only by apps that handle mailto
                    // links.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(uri);

                    try {
                        lupaPasswordActivity.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(lupaPasswordActivity, "Gagal membuka email CS", Toast.LENGTH_LONG).show();
                    }
                }
                else
                    Toast.makeText(lupaPasswordActivity, "Kontak CS belum tersedia dari admin", Toast.LENGTH_LONG).show();

                // Every kind-3 outcome returns here or earlier, so this branch never reaches the
                // break-based exit.
                return Unit.INSTANCE;

            case 4:
            // Kind 4, main-screen profile refresh: extra is the current login token, which is kept
            // when the response has no tokenLogin.
            MainActivity mainActivity = (MainActivity) activity;
            String tokenAmbil = (String) token;


                body = (JSONObject) response;
                isSuccess = body.optBoolean("status", false);

                String message_3 = body.optString("message", "Gagal mengambil profil");

                if (!isSuccess) {
                    Toast.makeText(mainActivity, message_3, Toast.LENGTH_SHORT).show();

                    // A message containing "Session", ignoring case, wipes the LOGIN preferences
                    // and starts the login screen with NEW_TASK and CLEAR_TASK, which clears the
                    // current task including this screen; any other failure only shows the Toast.
                    if (StringsKt.contains(message_3, "Session", true)) {
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("LOGIN",
                                AppCompatActivity.MODE_PRIVATE);
                        sharedPreferences.edit().clear().apply();

                        Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
                        loginIntent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                        );
                        mainActivity.startActivity(loginIntent);
                    }
                }
                else {
                    JSONObject data_4 = body.optJSONObject("data");

                    if (data_4 == null)
                        Toast.makeText(mainActivity, "Data profil tidak lengkap", Toast.LENGTH_SHORT).show();

                    else {
                        // When the response has no idUser, the id from UserUtils.getUserId is
                        // kept.
                        String idUser = data_4.optString("idUser", UserUtils.getUserId(mainActivity));
                        String namaUser = data_4.optString("nama", "");
                        String nomorHp = data_4.optString("nomorHp", "");
                        long saldo = data_4.optLong("saldo", 0L);
                        String tokenLogin = data_4.optString("tokenLogin", tokenAmbil);


                        // login_server is set and login_uji cleared, then the profile, balance and
                        // token are written; apply saves in the background without blocking this
                        // thread.
                        mainActivity.getSharedPreferences("LOGIN", AppCompatActivity.MODE_PRIVATE).edit()
                                .putBoolean("login_server", true)
                                .putBoolean("login_uji", false)
                                .putString("id_user", idUser)
                                .putString("nama_uji", namaUser)
                                .putString("nomor_uji", nomorHp)
                                .putLong("saldo_uji", saldo)
                                .putString("token_login", tokenLogin)
                                .apply();

                        TextView txtNama;
                        if ((txtNama = mainActivity.userNameText) == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("txtNamaUser");
                            throw null;
                        }

                        // The display name falls back to the phone number, then to a fixed label.
                        // For example, an empty nama with nomorHp "0812" shows "0812".
                        txtNama.setText(namaUser.length() > 0 ? namaUser : nomorHp.length() > 0 ? nomorHp : "Kilat Isi");

                        TextView txtSaldo;
                        // When the balance view is present, the branch returns right after setting
                        // it; the throw below runs only when that field is null.
                        if ((txtSaldo = mainActivity.saldoText) != null) {
                            CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), txtSaldo);
                            return Unit.INSTANCE;
                        }

                        Intrinsics.throwUninitializedPropertyAccessException("txtSaldo");
                        throw null;
                    }
                }
                break;



            case 5:
                // Kind 5, profile screen: extra is the login token, used when the response has no
                // tokenLogin.
                ProfilActivity profilActivity = (ProfilActivity) activity;
                String tokenLoginProfil = (String) token;

                body = (JSONObject) response;
                isSuccess = body.optBoolean("status", false);

                // message defaults to empty, so a failure with no message never matches "Session"
                // and reloads the local profile instead.
                String message_4 = body.optString("message", "");
                if (!isSuccess) {
                    if (StringsKt.contains(message_4, "Session", true))  {
                        SharedPreferences sharedPreferences = profilActivity.getSharedPreferences("LOGIN", AppCompatActivity.MODE_PRIVATE);
                        sharedPreferences.edit().clear().apply();
                        profilActivity.navigateToLogin();
                        return Unit.INSTANCE;
                    }
                    else {
                        profilActivity.loadLocalProfile();
                        return Unit.INSTANCE;
                    }
                }

                JSONObject data_5 = body.optJSONObject("data");

                if (data_5 == null) {
                    // The 0 passed here is the value of Toast.LENGTH_SHORT.
                    profilActivity.showToast("Data profil tidak lengkap", 0);


                } else {
                    String idUser = data_5.optString("idUser", "");
                    String namaUser = data_5.optString("nama", "");
                    String nomorHp = data_5.optString("nomorHp", "");
                    String fotoProfil = data_5.optString("fotoProfil", "");
                    long saldo = data_5.optLong("saldo", 0L);
                    String statusAkun = data_5.optString("statusAkun", "-");
                    String tanggalDaftar = data_5.optString("tanggalDaftar", "-");
                    String tokenLogin = data_5.optString("tokenLogin", tokenLoginProfil);

                    // The server values are copied into the activity's fields and then written to
                    // the LOGIN preferences under the same keys as the main-screen branch.
                    profilActivity.idPengguna = idUser;
                    profilActivity.namaPengguna = namaUser;
                    profilActivity.nomorPengguna = nomorHp;
                    profilActivity.saldoPengguna = saldo;

                    profilActivity.getSharedPreferences("LOGIN", AppCompatActivity.MODE_PRIVATE)
                            .edit()
                            .putBoolean("login_server", true)
                            .putBoolean("login_uji", false)
                            .putString("id_user", idUser)
                            .putString("nama_uji", namaUser)
                            .putString("nomor_uji", nomorHp)
                            .putLong("saldo_uji", saldo)
                            .putString("token_login", tokenLogin)
                            .apply();

                    SharedPreferences prefFingerprint =
                            profilActivity.getSharedPreferences("LOGIN_FINGERPRINT",
                                    AppCompatActivity.MODE_PRIVATE);
                    // The fingerprint store is refreshed only when it is already marked active; an
                    // inactive store is left untouched, so this branch never switches it on.
                    boolean aktif = prefFingerprint.getBoolean("aktif", false);


                    if (aktif) {
                        prefFingerprint.edit()
                                .putBoolean("aktif", true)
                                .putString("idUser", idUser)
                                .putString("nama", namaUser)
                                .putString("nomor", nomorHp)
                                .putLong("saldo", saldo)
                                .putString("tokenLogin", tokenLogin)
                                .apply();
                    }

                    // These views are looked up by id on each response rather than read from
                    // activity fields.
                    TextView nama = profilActivity.findViewById(R.id.txtNamaProfil);
                    TextView nomorHpView = profilActivity.findViewById(R.id.txtNoHpProfil);
                    TextView idPengguna = profilActivity.findViewById(R.id.txtIdPenggunaProfil);
                    TextView tanggalView = profilActivity.findViewById(R.id.txtTanggalDaftarProfil);
                    TextView saldoView = profilActivity.findViewById(R.id.txtSaldoProfil);
                    TextView status = profilActivity.findViewById(R.id.txtStatusAkunProfil);
                    TextView nomorUtama = profilActivity.findViewById(R.id.txtNomorProfil);

                    // Empty name, number or id fall back to fixed placeholders, while
                    // tanggalDaftar and statusAkun already default to "-" when they are missing.
                    nama.setText(namaUser.length() > 0 ? namaUser : "Pengguna Kilat");
                    nomorHpView.setText(nomorHp.length() > 0 ? nomorHp : "08xxxxxxxxxx");
                    nomorUtama.setText(nomorHp.length() > 0 ? nomorHp : "08xxxxxxxxxx");
                    idPengguna.setText(idUser.length() > 0 ? idUser : "-");
                    tanggalView.setText(tanggalDaftar);
                    saldoView.setText("Rp " + CurrencyFormatter.format("id", "ID", saldo));
                    status.setText(statusAkun);

                    if (fotoProfil.length() > 0) {
                        // A non-empty fotoProfil is handed to ImageLoadTask with code 8 and run on
                        // a new thread; an empty one shows the default photo at once.
                        ImageLoadTask photoTask = new ImageLoadTask(
                                fotoProfil,
                                profilActivity,
                                8
                        );
                        new Thread(photoTask).start();
                    } else {
                        profilActivity.showDefaultPhoto();
                    }
                }
                break;



            case 6:
            // Kind 6, history: extra is the token sent as the only request parameter.
            String tokenLoginRiwayat = (String) token;
            RiwayatActivity riwayatActivity = (RiwayatActivity) activity;

                body = (JSONObject) response;
                JSONArray cacheData;
                // The data array is kept as cacheData only when status is true and the array
                // exists; otherwise an empty array is used.
                if (body.optBoolean("status", false)) {
                    cacheData = body.optJSONArray("data");
                    if (cacheData == null) {
                        cacheData = new JSONArray();
                    }
                } else {
                    cacheData = new JSONArray();
                }

                // singletonMap gives an immutable map holding just the token_login entry.
                Map<String, String> params = Collections.singletonMap("token_login", tokenLoginRiwayat);

                // Both ListenerAdapter instances share the same activity and cacheData and differ
                // only in their code, 1 and 0; they are passed to HttpRequestTask in that order.
                ListenerAdapter failureListener = new ListenerAdapter(
                        riwayatActivity,
                        cacheData,
                        1
                );

                ListenerAdapter successListener = new ListenerAdapter(
                        riwayatActivity,
                        cacheData,
                        0
                );

                HttpRequestTask serverTask = new HttpRequestTask(
                        "transaksi/riwayat.php",
                        params,
                        failureListener,
                        successListener
                );

                // The follow-up request runs on a new thread, so invoke returns before that
                // request completes.
                new Thread(serverTask).start();

                break;

            default:
                // Any kind other than 0 to 6, profile edit: extra is the token fallback.
                UbahProfilActivity ubahProfilActivity = (UbahProfilActivity) activity;
                String tokenUbahProfil = (String) token;

                body = (JSONObject) response;
                isSuccess = body.optBoolean("status", false);

                if (!isSuccess) {
                    // A failure or a missing data object reloads the saved profile and shows no
                    // error.
                    ubahProfilActivity.loadSavedProfile();
                } else {
                    JSONObject profileData = body.optJSONObject("data");

                    if (profileData == null) {
                        ubahProfilActivity.loadSavedProfile();
                    } else {
                        String idUser = profileData.optString("idUser", "");
                        String nama = profileData.optString("nama", "");
                        String nomorUser = profileData.optString("nomorHp", "");
                        long saldo = profileData.optLong("saldo", 0L);
                        String tokenLogin = profileData.optString("tokenLogin", tokenUbahProfil);


                        // The same LOGIN keys are written as in the main and profile branches, so
                        // all three branches leave the stored session in the same shape.
                        ubahProfilActivity.getSharedPreferences("LOGIN", AppCompatActivity.MODE_PRIVATE)
                                .edit()
                                .putBoolean("login_server", true)
                                .putBoolean("login_uji", false)
                                .putString("id_user", idUser)
                                .putString("nama_uji", nama)
                                .putString("nomor_uji", nomorUser)
                                .putLong("saldo_uji", saldo)
                                .putString("token_login", tokenLogin)
                                .apply();


                        TextView inputNama;
                        if ((inputNama = ubahProfilActivity.inputNama) == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputNama");
                            throw null;
                        }

                        inputNama.setText(nama);
                        TextView inputNomor;
                        if ((inputNomor = ubahProfilActivity.inputNomor) == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("inputNomor");
                            throw null;
                        }

                        inputNomor.setText(nomorUser);
                        // The id and balance views are looked up by id, while the name and number
                        // inputs come from lateinit fields.
                        TextView txtId = ubahProfilActivity.findViewById(R.id.txtIdUbahProfil);
                        txtId.setText(idUser.length() > 0 ? idUser : "-");
                        TextView txtSaldo = ubahProfilActivity.findViewById(R.id.txtSaldoUbahProfil);
                        CurrencyFormatter.setPrefixedText("Rp ", CurrencyFormatter.format("id", "ID", saldo), txtSaldo);
                    }
                }
                break;
        }

        // Branches that end with break arrive here, so every normal path returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }

    /**
     * General constructor: the caller must pair kind with the activity class and the extra type
     * that the matching branch casts to.
     */
    public ResponseHandler(AppCompatActivity activity, Object extra, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.extra = extra;
    }
}

/*
 * Handles a buy tap for one product; screenType picks which activity the stored activity is cast
 * to: 0 EmoneyActivity, 1 MasaAktifActivity, 2 PaketDataActivity, 3 PulsaActivity, 4
 * TeleponSmsActivity, 5 TokenPlnActivity, 6 TvInetkuActivity, any other value VoucherGameActivity.
 * Most branches read the destination field from that activity, clean and validate it, and on
 * failure show an error and return without navigating. On success they start
 * KonfirmasiPembelianActivity with the product code, name, destination and Rp-formatted price as
 * extras. Branch 6 instead asks for confirmation in an AlertDialog and hands the product code to
 * DialogActionListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obrerel.pulsa.EmoneyActivity;
import com.obrerel.pulsa.KonfirmasiPembelianActivity;
import com.obrerel.pulsa.MasaAktifActivity;
import com.obrerel.pulsa.PaketDataActivity;
import com.obrerel.pulsa.PulsaActivity;
import com.obrerel.pulsa.TeleponSmsActivity;
import com.obrerel.pulsa.TokenPlnActivity;
import com.obrerel.pulsa.TvInetkuActivity;
import com.obrerel.pulsa.VoucherGameActivity;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PurchaseClickListener implements android.view.View.OnClickListener {

    /**
     * Selects the onClick branch and so the concrete activity type; an activity of another type
     * makes that branch's cast throw ClassCastException.
     */
    public final int screenType;
    public final androidx.appcompat.app.AppCompatActivity activity;
    public final String productCode;
    public final String productName;
    /**
     * Price as a whole long amount; it is formatted into display strings and, in branches 1 and 4,
     * also sent raw as HARGA_JUAL.
     */
    public final long price;

    /**
     * Captures the product at creation time, while the destination text is read only when the
     * click arrives.
     */
    public PurchaseClickListener(androidx.appcompat.app.AppCompatActivity activity, String productCode, String productName, long price, int screenType) {
        this.screenType = screenType;
        this.activity = activity;
        this.productCode = productCode;
        this.productName = productName;
        this.price = price;
    }

    /**
     * All user input is read from the activity's fields at click time, so edits made after the
     * listener was created are seen.
     */
    public final void onClick(android.view.View view) {
        switch (this.screenType) {
            case 0: {
                EmoneyActivity emoneyActivity = (EmoneyActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = EmoneyActivity.DEFAULT_INDEX;
                EditText editText = emoneyActivity.inputNomor;
                // Intrinsics.throwUninitializedProperty throws for a lateinit view that was never
                // assigned, so each of these null checks ends the click with an exception naming
                // the property; the throw null after it is never reached.
                if (editText == null) {
                    Intrinsics.throwUninitializedProperty("inputNomorEmoney");
                    throw null;
                }
                // Spaces and hyphens are removed before trimming, so "0812 345-67" becomes
                // "081234567".
                String stripped = StringsKt.replace(StringsKt.replace(editText.getText().toString(), " ", "", false), "-", "", false);
                String number = StringsKt.trim(stripped).toString();
                // The check counts characters, not digits; below 5 an inline error is set on the
                // field and focus moves to it instead of navigating, e.g. "1 2-3" strips to "123"
                // and is rejected.
                if (number.length() < 5) {
                    TextView textView = emoneyActivity.inputNomor;
                    if (textView == null) {
                        Intrinsics.throwUninitializedProperty("inputNomorEmoney");
                        throw null;
                    }
                    textView.setError("Nomor tujuan minimal 5 angka");
                    TextView focusView = emoneyActivity.inputNomor;
                    if (focusView != null) {
                        focusView.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("inputNomorEmoney");
                        throw null;
                    }
                }
                // Extras are display strings for the confirmation screen; with price 25000
                // TOTAL_BAYAR is "Rp 25.000" from the Indonesian-locale number format, and no fee
                // is added since BIAYA_ADMIN is fixed at "Rp 0".
                Intent intent = new Intent(emoneyActivity, KonfirmasiPembelianActivity.class);
                intent.putExtra("IKON_PRODUK", "💳");
                intent.putExtra("JENIS_PRODUK", "E-Money");
                intent.putExtra("KODE_PRODUK", productCode);
                intent.putExtra("NAMA_PRODUK", productName);
                intent.putExtra("LABEL_TUJUAN", "Nomor Tujuan");
                intent.putExtra("TUJUAN", number);
                intent.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID", price));
                intent.putExtra("BIAYA_ADMIN", "Rp 0");
                intent.putExtra("TOTAL_BAYAR", "Rp " + java.text.NumberFormat.getNumberInstance(new Locale("id", "ID")).format(price));
                emoneyActivity.startActivity(intent);
                return;
            }
            case 1: {
                MasaAktifActivity masaAktifActivity = (MasaAktifActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = MasaAktifActivity.NO_FLAG;
                EditText editText = masaAktifActivity.inputNomor;
                if (editText == null) {
                    Intrinsics.throwUninitializedProperty("inputNomorMasaAktif");
                    throw null;
                }
                // Here the text is trimmed first and then stripped of spaces and hyphens, the
                // reverse order of branch 0.
                String number = StringsKt.replace(StringsKt.replace(StringsKt.trim(editText.getText().toString()).toString(), " ", "", false), "-", "", false);
                // Three checks run in order, each showing a toast and returning on failure: number
                // under 8 characters, empty product code, then price zero or negative.
                if (number.length() < 8) {
                    MasaAktifActivity.showToast(masaAktifActivity, "Nomor handphone belum valid");
                    return;
                }
                if (productCode.length() == 0) {
                    MasaAktifActivity.showToast(masaAktifActivity, "Kode produk tidak valid");
                    return;
                }
                if (price <= 0) {
                    MasaAktifActivity.showToast(masaAktifActivity, "Harga produk tidak valid");
                    return;
                }
                Intent intent = new Intent(masaAktifActivity, KonfirmasiPembelianActivity.class);
                intent.putExtra("IKON_PRODUK", "⏳");
                intent.putExtra("JENIS_PRODUK", "Masa Aktif");
                intent.putExtra("KODE_PRODUK", productCode);
                intent.putExtra("NAMA_PRODUK", productName);
                // KATEGORI and the raw HARGA_JUAL long are added only in this branch and branch 4,
                // next to the formatted strings.
                intent.putExtra("KATEGORI", "MASA_AKTIF");
                intent.putExtra("LABEL_TUJUAN", "Nomor Tujuan");
                intent.putExtra("TUJUAN", number);
                intent.putExtra("HARGA_JUAL", price);
                intent.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID", price));
                intent.putExtra("BIAYA_ADMIN", "Rp 0");
                intent.putExtra("TOTAL_BAYAR", "Rp " + java.text.NumberFormat.getNumberInstance(new Locale("id", "ID")).format(price));
                masaAktifActivity.startActivity(intent);
                return;
            }
            case 2: {
                PaketDataActivity paketDataActivity = (PaketDataActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = PaketDataActivity.defaultCode;
                EditText editText = paketDataActivity.inputNomorPaketData;
                if (editText == null) {
                    Intrinsics.throwUninitializedProperty("inputNomorPaketData");
                    throw null;
                }
                // Cleaning and validation are delegated to PhoneUtil; a non-null result from
                // validate is the message shown on the field, while null lets the purchase
                // continue.
                String number = PhoneUtil.normalize(editText.getText().toString());
                String error = PhoneUtil.validate(number);
                if (error != null) {
                    TextView textView = paketDataActivity.inputNomorPaketData;
                    if (textView == null) {
                        Intrinsics.throwUninitializedProperty("inputNomorPaketData");
                        throw null;
                    }
                    textView.setError(error);
                    TextView focusView = paketDataActivity.inputNomorPaketData;
                    if (focusView != null) {
                        focusView.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("inputNomorPaketData");
                        throw null;
                    }
                }
                Intent intent = new Intent(paketDataActivity, KonfirmasiPembelianActivity.class);
                intent.putExtra("IKON_PRODUK", "🌐");
                intent.putExtra("JENIS_PRODUK", "Paket Data");
                intent.putExtra("KODE_PRODUK", productCode);
                intent.putExtra("NAMA_PRODUK", productName);
                intent.putExtra("LABEL_TUJUAN", "Nomor Tujuan");
                intent.putExtra("TUJUAN", number);
                intent.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID", price));
                intent.putExtra("BIAYA_ADMIN", "Rp 0");
                intent.putExtra("TOTAL_BAYAR", "Rp " + java.text.NumberFormat.getNumberInstance(new Locale("id", "ID")).format(price));
                paketDataActivity.startActivity(intent);
                return;
            }
            case 3: {
                PulsaActivity pulsaActivity = (PulsaActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = PulsaActivity.NONE;
                EditText editText = pulsaActivity.phoneInput;
                if (editText == null) {
                    Intrinsics.throwUninitializedProperty("inputNomorPulsa");
                    throw null;
                }
                // Same PhoneUtil normalize-and-validate flow as branch 2, applied to phoneInput.
                String number = PhoneUtil.normalize(editText.getText().toString());
                String error = PhoneUtil.validate(number);
                if (error != null) {
                    TextView textView = pulsaActivity.phoneInput;
                    if (textView == null) {
                        Intrinsics.throwUninitializedProperty("inputNomorPulsa");
                        throw null;
                    }
                    textView.setError(error);
                    TextView focusView = pulsaActivity.phoneInput;
                    if (focusView != null) {
                        focusView.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("inputNomorPulsa");
                        throw null;
                    }
                }
                Intent intent = new Intent(pulsaActivity, KonfirmasiPembelianActivity.class);
                intent.putExtra("IKON_PRODUK", "📱");
                intent.putExtra("JENIS_PRODUK", "Pulsa");
                intent.putExtra("KODE_PRODUK", productCode);
                intent.putExtra("NAMA_PRODUK", productName);
                intent.putExtra("LABEL_TUJUAN", "Nomor Tujuan");
                intent.putExtra("TUJUAN", number);
                intent.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID", price));
                intent.putExtra("BIAYA_ADMIN", "Rp 0");
                intent.putExtra("TOTAL_BAYAR", "Rp " + java.text.NumberFormat.getNumberInstance(new Locale("id", "ID")).format(price));
                pulsaActivity.startActivity(intent);
                return;
            }
            case 4: {
                TeleponSmsActivity teleponSmsActivity = (TeleponSmsActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = TeleponSmsActivity.DEFAULT_STATE;
                EditText editText = teleponSmsActivity.inputNomorTeleponSms;
                if (editText == null) {
                    Intrinsics.throwUninitializedProperty("inputNomorTeleponSms");
                    throw null;
                }
                // Same PhoneUtil flow again; the number checked here is the one later sent as
                // TUJUAN.
                String number = PhoneUtil.normalize(editText.getText().toString());
                String error = PhoneUtil.validate(number);
                if (error != null) {
                    TextView textView = teleponSmsActivity.inputNomorTeleponSms;
                    if (textView == null) {
                        Intrinsics.throwUninitializedProperty("inputNomorTeleponSms");
                        throw null;
                    }
                    textView.setError(error);
                    TextView focusView = teleponSmsActivity.inputNomorTeleponSms;
                    if (focusView != null) {
                        focusView.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("inputNomorTeleponSms");
                        throw null;
                    }
                }
                // kategori equal to "SMS" picks the SMS label and icon; any other value, null
                // included, picks the telephone ones, since Intrinsics.areEqual accepts null.
                String productType = Intrinsics.areEqual(teleponSmsActivity.kategori, "SMS") ? "Paket SMS" : "Paket Telepon";
                String icon = Intrinsics.areEqual(teleponSmsActivity.kategori, "SMS") ? "💬" : "☎️";
                Intent intent = new Intent(teleponSmsActivity, KonfirmasiPembelianActivity.class);
                intent.putExtra("IKON_PRODUK", icon);
                intent.putExtra("JENIS_PRODUK", productType);
                intent.putExtra("KODE_PRODUK", productCode);
                intent.putExtra("NAMA_PRODUK", productName);
                intent.putExtra("LABEL_TUJUAN", "Nomor Tujuan");
                intent.putExtra("TUJUAN", number);
                intent.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID", price));
                intent.putExtra("BIAYA_ADMIN", "Rp 0");
                intent.putExtra("TOTAL_BAYAR", "Rp " + java.text.NumberFormat.getNumberInstance(new Locale("id", "ID")).format(price));
                // Like branch 1, this branch sends KATEGORI and the raw HARGA_JUAL, here after the
                // display extras.
                intent.putExtra("KATEGORI", "TELEPON_SMS");
                intent.putExtra("HARGA_JUAL", price);
                teleponSmsActivity.startActivity(intent);
                return;
            }
            case 5: {
                TokenPlnActivity tokenPlnActivity = (TokenPlnActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = TokenPlnActivity.DEFAULT_FLAGS;
                EditText editText = tokenPlnActivity.meterNumberInput;
                if (editText == null) {
                    Intrinsics.throwUninitializedProperty("inputNomorMeterTokenPln");
                    throw null;
                }
                // Same strip-then-trim cleaning as branch 0, but a meter number needs at least 8
                // characters and the destination label becomes "Nomor Meter".
                String stripped = StringsKt.replace(StringsKt.replace(editText.getText().toString(), " ", "", false), "-", "", false);
                String meterNumber = StringsKt.trim(stripped).toString();
                if (meterNumber.length() < 8) {
                    TextView textView = tokenPlnActivity.meterNumberInput;
                    if (textView == null) {
                        Intrinsics.throwUninitializedProperty("inputNomorMeterTokenPln");
                        throw null;
                    }
                    textView.setError("Nomor meter minimal 8 angka");
                    TextView focusView = tokenPlnActivity.meterNumberInput;
                    if (focusView != null) {
                        focusView.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("inputNomorMeterTokenPln");
                        throw null;
                    }
                }
                Intent intent = new Intent(tokenPlnActivity, KonfirmasiPembelianActivity.class);
                intent.putExtra("IKON_PRODUK", "⚡");
                intent.putExtra("JENIS_PRODUK", "Token PLN");
                intent.putExtra("KODE_PRODUK", productCode);
                intent.putExtra("NAMA_PRODUK", productName);
                intent.putExtra("LABEL_TUJUAN", "Nomor Meter");
                intent.putExtra("TUJUAN", meterNumber);
                intent.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID", price));
                intent.putExtra("BIAYA_ADMIN", "Rp 0");
                intent.putExtra("TOTAL_BAYAR", "Rp " + java.text.NumberFormat.getNumberInstance(new Locale("id", "ID")).format(price));
                tokenPlnActivity.startActivity(intent);
                return;
            }
            case 6: {
                TvInetkuActivity tvInetkuActivity = (TvInetkuActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = TvInetkuActivity.DEFAULT_FLAGS;
                // No destination field is read here; only an empty product code is rejected, with
                // a toast of duration 0, which is Toast.LENGTH_SHORT.
                if (productCode.length() == 0) {
                    android.widget.Toast.makeText(tvInetkuActivity, "Kode produk tidak valid", 0).show();
                    return;
                } else {
                    // Instead of opening the confirmation screen, a dialog shows the formatted
                    // price; "Batal" has a null listener and only closes it, while "Beli" hands
                    // the activity and product code to DialogActionListener.
                    String formattedPrice = "Rp " + CurrencyFormatter.format("id", "ID", price);
                    new AlertDialog.Builder(tvInetkuActivity).setTitle("Beli ".concat(productName)).setMessage("Saldo akan dipotong " + formattedPrice + ".\n\nLanjutkan pembelian?").setNegativeButton("Batal", (android.content.DialogInterface.OnClickListener) null).setPositiveButton("Beli", new DialogActionListener(tvInetkuActivity, productCode, 0)).show();
                    return;
                }
            }
            default: {
                // Reached for any screenType other than 0 to 6.
                VoucherGameActivity voucherGameActivity = (VoucherGameActivity) this.activity;
                String productCode = this.productCode;
                String productName = this.productName;
                long price = this.price;
                int ignored = VoucherGameActivity.DEFAULT_STATE;
                EditText idEditText = voucherGameActivity.idInput;
                if (idEditText == null) {
                    Intrinsics.throwUninitializedProperty("inputIdGame");
                    throw null;
                }
                // The game ID and server are only trimmed; inner spaces and hyphens are kept,
                // unlike the phone and meter branches.
                String gameId = StringsKt.trim(idEditText.getText().toString()).toString();
                EditText serverEditText = voucherGameActivity.serverInput;
                if (serverEditText == null) {
                    Intrinsics.throwUninitializedProperty("inputServerGame");
                    throw null;
                }
                String server = StringsKt.trim(serverEditText.getText().toString()).toString();
                // Only the ID is required; an empty server is accepted and simply left out of the
                // destination.
                if (gameId.length() == 0) {
                    TextView textView = voucherGameActivity.idInput;
                    if (textView == null) {
                        Intrinsics.throwUninitializedProperty("inputIdGame");
                        throw null;
                    }
                    textView.setError("Masukkan ID akun game");
                    TextView focusView = voucherGameActivity.idInput;
                    if (focusView != null) {
                        focusView.requestFocus();
                        return;
                    } else {
                        Intrinsics.throwUninitializedProperty("inputIdGame");
                        throw null;
                    }
                }
                // With a server the two parts are joined by a pipe, e.g. ID "12345" and server
                // "2001" give "12345|2001" with label "ID Game | Server"; without one the ID is
                // sent alone under "ID Game".
                String target = server.length() > 0 ? gameId + "|" + server : gameId;
                String targetLabel = server.length() > 0 ? "ID Game | Server" : "ID Game";
                Intent intent = new Intent(voucherGameActivity, KonfirmasiPembelianActivity.class);
                intent.putExtra("IKON_PRODUK", "🎮");
                intent.putExtra("JENIS_PRODUK", "Voucher Game");
                intent.putExtra("KODE_PRODUK", productCode);
                intent.putExtra("NAMA_PRODUK", productName);
                intent.putExtra("LABEL_TUJUAN", targetLabel);
                intent.putExtra("TUJUAN", target);
                // Price extras follow the same pattern as the other confirmation branches, with
                // the admin fee fixed at "Rp 0".
                intent.putExtra("HARGA_PRODUK", "Rp " + CurrencyFormatter.format("id", "ID", price));
                intent.putExtra("BIAYA_ADMIN", "Rp 0");
                intent.putExtra("TOTAL_BAYAR", "Rp " + java.text.NumberFormat.getNumberInstance(new Locale("id", "ID")).format(price));
                voucherGameActivity.startActivity(intent);
                return;
            }
        }
    }
}

package unnamed;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obrerel.pulsa.BantuanActivity;
import com.obrerel.pulsa.DetailTransaksiActivity;
import com.obrerel.pulsa.RiwayatActivity;
import com.obrerel.pulsa.UbahPasswordActivity;

/**
 * One listener name serves two screens with their own mode maps. BantuanActivity: 0 closes, 1 shows
 * the CS contact options, 2 opens the pending transactions, 3 opens the password change.
 * DetailTransaksiActivity: 0 and 1 close, 2 copies the product info, 3 copies and prints the receipt.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ButtonClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity instanceof BantuanActivity) {
            BantuanActivity bantuan = (BantuanActivity) activity;
            switch (mode) {
                case 0:
                    bantuan.finish();
                    return;
                case 1:
                    bantuan.showContactOptions();
                    return;
                case 2: {
                    // The history screen opens on its DIPROSES filter, so only pending transactions show.
                    Intent intent = new Intent(bantuan, RiwayatActivity.class);
                    intent.putExtra("STATUS_RIWAYAT", "DIPROSES");
                    bantuan.startActivity(intent);
                    return;
                }
                default:
                    bantuan.startActivity(new Intent(bantuan, UbahPasswordActivity.class));
                    return;
            }
        }

        DetailTransaksiActivity detail = (DetailTransaksiActivity) activity;
        switch (mode) {
            case 0:
            case 1:
                detail.finish();
                return;
            case 2:
                // productInfo is "" until a successful status brings a serial number or token.
                if (detail.productInfo.length() == 0) {
                    Toast.makeText(detail, "Info produk belum tersedia", Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("Info Produk", detail.productInfo));
                    Toast.makeText(detail, "Info produk berhasil disalin", Toast.LENGTH_SHORT).show();
                }
                return;
            default: {
                ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Struk Transaksi", detail.receiptText));
                Toast.makeText(detail, "Struk berhasil disalin", Toast.LENGTH_SHORT).show();
                // From Android 12 the paired printer can only be reached with BLUETOOTH_CONNECT; the
                // answer comes back in onRequestPermissionsResult (301), which prints when granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        && detail.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    detail.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 301);
                } else {
                    detail.printReceipt();
                }
                return;
            }
        }
    }
}

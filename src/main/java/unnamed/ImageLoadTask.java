package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.obrerel.pulsa.ProfilActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import kotlin.jvm.functions.Function1;

/**
 * Mode 1 hands an error String and mode 2 a JSONObject to a callback; mode 6 shows a message.
 * Mode 8 downloads the profile photo (started on its own thread) and mode 9 shows it on the UI
 * thread; mode 10 prints a receipt on a bonded Bluetooth printer (also on its own thread).
 */
public final class ImageLoadTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int mode;

    public ImageLoadTask(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
            case 2:
                ((Function1) this.target).invoke(this.value);
                return;
            case 8: {
                // (url, activity): a failed download leaves the bitmap null, which mode 9 shows as
                // the default photo.
                ProfilActivity activity = (ProfilActivity) this.value;
                Bitmap bitmap = null;
                try {
                    InputStream input = new URL((String) this.target).openStream();
                    bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                } catch (Exception e) {
                    bitmap = null;
                }
                activity.runOnUiThread(new ImageLoadTask(activity, bitmap, 9));
                return;
            }
            case 9: {
                ProfilActivity activity = (ProfilActivity) this.target;
                if (this.value == null) {
                    activity.showDefaultPhoto();
                } else {
                    activity.imgFotoProfil.setImageBitmap(ProfilActivity.toCircleBitmap((Bitmap) this.value));
                }
                return;
            }
            case 10: {
                // (callback, receipt text): the callback shows the outcome on the UI thread.
                DetailTransaksiCallback callback = (DetailTransaksiCallback) this.target;
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // findPrinter returns null when nothing is bonded; a device without Bluetooth
                    // has no adapter at all.
                    BluetoothDevice printer = adapter == null ? null : PrinterUtil.findPrinter(adapter);
                    if (printer == null) {
                        callback.showMessageOnUi(false, "Printer Bluetooth tidak ditemukan");
                        return;
                    }
                    BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(PrinterUtil.SPP_UUID);
                    socket.connect();
                    OutputStream output = socket.getOutputStream();
                    PrinterUtil.writeText(output, "OBREREL PULSA\n" + PrinterUtil.dashLine() + "\n");
                    PrinterUtil.writeText(output, PrinterUtil.normalizeReceiptText((String) this.value) + "\n");
                    PrinterUtil.writeText(output, PrinterUtil.dashLine() + "\nTerima kasih\n\n\n");
                    output.flush();
                    socket.close();
                    callback.showMessageOnUi(true, "Struk berhasil dicetak");
                } catch (Exception e) {
                    // Also a missing Bluetooth permission (SecurityException).
                    callback.showMessageOnUi(false, "Gagal mencetak struk: " + e.getMessage());
                }
                return;
            }
            default:
                Toast.makeText((Activity) this.target, (String) this.value, Toast.LENGTH_SHORT).show();
        }
    }
}

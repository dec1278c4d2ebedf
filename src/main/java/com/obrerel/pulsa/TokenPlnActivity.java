/*
 * Shows the TOKEN_PLN products with a meter-number field that a continuous barcode scanner can
 * also fill. The scan button starts the camera at once when the camera permission is already held.
 * Otherwise it asks for the permission, and onRequestPermissionsResult starts the camera once it
 * is granted. scannerActive records that the scanner was started, so onResume restarts the camera
 * only in that case, while onPause always pauses it.
 */
package com.obrerel.pulsa;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import unnamed.BarcodeResultHandler;

/** Token PLN: the meter number typed, or read from a barcode by the camera. */
public final class TokenPlnActivity extends BaseProdukActivity {
    public static final int DEFAULT_FLAGS = 0;
    static final int CAMERA_REQUEST = 201;
    public EditText meterNumberInput;
    public DecoratedBarcodeView barcodeScannerView;
    public TextView scanButton;
    public TextView scannerInfoText;
    /** The camera is on and results are read. */
    public boolean scannerActive = false;
    /** A number was taken from the current scan. */
    public boolean scanFinished = false;

    public TokenPlnActivity() {
        super("TOKEN_PLN", 5);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.activity_token_pln, R.id.txtSaldoTokenPln, R.id.txtInfoTokenPln, R.id.panelProdukTokenPln);
        meterNumberInput = findViewById(R.id.inputNomorMeterTokenPln);
        barcodeScannerView = findViewById(R.id.barcodeScannerTokenPln);
        scanButton = findViewById(R.id.btnScanTokenPln);
        scannerInfoText = findViewById(R.id.txtInfoScanTokenPln);
        // Decoding is wired here, but the camera stays off until startScanner resumes the view.
        barcodeScannerView.decodeContinuous(new BarcodeResultHandler(this));
        // The camera starts only once its permission is granted.
        scanButton.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
            }
        });
        findViewById(R.id.btnKembaliTokenPln).setOnClickListener(v -> finish());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored here.
        if (requestCode != CAMERA_REQUEST) return;
        // An empty result array, as when the request is interrupted, is treated like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScanner();
        } else {
            scannerInfoText.setText("Izin kamera dibutuhkan untuk scan barcode.");
        }
    }

    public final void startScanner() {
        scannerActive = true;
        // Reset so that the new scan counts as having taken no number yet.
        scanFinished = false;
        barcodeScannerView.setVisibility(View.VISIBLE);
        barcodeScannerView.resume();
        scannerInfoText.setText("Arahkan kamera ke barcode nomor meter.");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is restarted only if the user had started scanning before the pause.
        if (scannerActive) barcodeScannerView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paused in every case, so the camera is released whenever the screen leaves the
        // foreground.
        barcodeScannerView.pause();
    }

    /** The token products do not depend on the meter number; they are shown again. */
    public final void refreshProductList() {
        refreshProducts();
    }
}

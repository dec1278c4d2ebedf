package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import unnamed.SettingsClickListener;

/**
 * Settings screen: edit profile, change password, enable fingerprint login and logout, each row
 * handled by SettingsClickListener.
 */
public final class PengaturanActivity extends AppCompatActivity {

    // Read by SettingsClickListener only to trigger class initialisation.
    public static final int defaultCode = 0;

    public TextView menuFingerprint;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pengaturan);

        // Edge-to-edge draws behind the system bars, so the root is padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        menuFingerprint = findViewById(R.id.menuFingerprintPengaturan);

        findViewById(R.id.btnKembaliPengaturan).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.menuUbahProfilPengaturan).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.menuUbahPasswordPengaturan).setOnClickListener(new SettingsClickListener(this, 2));
        menuFingerprint.setOnClickListener(new SettingsClickListener(this, 3));
        findViewById(R.id.btnLogoutPengaturan).setOnClickListener(new SettingsClickListener(this, 4));
    }

    // A password change elsewhere clears the fingerprint login, so the row is refreshed on return.
    @Override
    public final void onResume() {
        super.onResume();
        updateFingerprintMenu();
    }

    // The fingerprint login is on when LOGIN_FINGERPRINT holds aktif, the flag the profile refresh
    // (ResponseHandler kind 5) reads; fingerprint_aktif is written beside it but never read.
    public final boolean isFingerprintActive() {
        return getSharedPreferences("LOGIN_FINGERPRINT", MODE_PRIVATE).getBoolean("aktif", false);
    }

    public final void updateFingerprintMenu() {
        menuFingerprint.setText(isFingerprintActive() ? "Login Fingerprint: Aktif" : "Aktifkan Login Fingerprint");
    }
}

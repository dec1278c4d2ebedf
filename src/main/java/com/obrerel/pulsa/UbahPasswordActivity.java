package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import unnamed.PasswordChangeClickListener;

/**
 * Change-password screen: old password, new password and its confirmation. PasswordChangeClickListener
 * checks and sends them (server) or only simulates the change (test mode).
 */
public final class UbahPasswordActivity extends AppCompatActivity {

    // Set while the request is in flight, so a second tap sends nothing.
    public boolean submitted = false;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public TextView saveButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_ubah_password);

        // Edge-to-edge draws behind the system bars, so the root is padded by their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        oldPasswordInput = findViewById(R.id.inputPasswordLama);
        newPasswordInput = findViewById(R.id.inputPasswordBaru);
        confirmPasswordInput = findViewById(R.id.inputKonfirmasiPasswordBaru);
        saveButton = findViewById(R.id.btnSimpanUbahPassword);

        // Modes 0 and 1 close the screen; 2 saves.
        findViewById(R.id.btnKembaliUbahPassword).setOnClickListener(new PasswordChangeClickListener(this, 0));
        findViewById(R.id.btnBatalUbahPassword).setOnClickListener(new PasswordChangeClickListener(this, 1));
        saveButton.setOnClickListener(new PasswordChangeClickListener(this, 2));
    }
}

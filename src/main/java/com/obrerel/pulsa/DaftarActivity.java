/*
 * Sets up the registration screen: it enables edge-to-edge drawing, pads the root by the system
 * bars, binds the name, number, password and confirmation inputs, and gives the back, login and
 * register buttons each a DaftarClickListener built with this activity.
 */
package com.obrerel.pulsa;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import unnamed.DaftarClickListener;

public final class DaftarActivity extends AppCompatActivity {

    public static final int NILAI_AWAL = 0;

    public EditText inputNamaDaftar;
    public EditText inputNomorDaftar;
    public EditText inputPasswordDaftar;
    public EditText inputKonfirmasiPasswordDaftar;
    public TextView btnDaftarAkun;
    /**
     * Starts false; no code in this class changes it.
     */
    public boolean sedangDaftar = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_daftar);

        // Padding by the system bar insets keeps content clear of the bars that edge-to-edge
        // drawing would otherwise overlap.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        inputNamaDaftar = findViewById(R.id.inputNamaDaftar);
        inputNomorDaftar = findViewById(R.id.inputNomorDaftar);
        inputPasswordDaftar = findViewById(R.id.inputPasswordDaftar);
        inputKonfirmasiPasswordDaftar = findViewById(R.id.inputKonfirmasiPasswordDaftar);
        btnDaftarAkun = findViewById(R.id.btnDaftarAkun);

        TextView btnKembaliDaftar = findViewById(R.id.btnKembaliDaftar);
        TextView btnMasukDariDaftar = findViewById(R.id.btnMasukDariDaftar);

        // The three listeners differ only in their index, 0, 1 or 2, passed together with this
        // activity.
        btnKembaliDaftar.setOnClickListener(new DaftarClickListener(this, 0));

        btnMasukDariDaftar.setOnClickListener(new DaftarClickListener(this, 1));

        btnDaftarAkun.setOnClickListener(new DaftarClickListener(this, 2));
    }

}

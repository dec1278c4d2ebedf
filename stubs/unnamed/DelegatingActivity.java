// Stand-in for androidx.appcompat.app.AppCompatActivity as its setup listener sees it (obfuscated getDelegate() named l()).
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public abstract class DelegatingActivity extends AppCompatActivity {
    public abstract ActivityDelegate l();
}

// Stand-in for androidx.appcompat.app.AppCompatActivity as its setup listener sees it (its getDelegate() named delegate(), as the real getDelegate() returns AppCompatDelegate).
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public abstract class DelegatingActivity extends AppCompatActivity {
    public abstract ActivityDelegate delegate();
}

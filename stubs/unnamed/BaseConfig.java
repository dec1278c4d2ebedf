// Stand-in for androidx.core.view.WindowInsetsCompat.BuilderImpl (package-private).
package unnamed;

import androidx.core.view.WindowInsetsCompat;

public class BaseConfig {
    public BaseConfig() {}

    /**
     * Ignores the insets, which the library's builder keeps.
     */
    public BaseConfig(WindowInsetsCompat insets) {}
}

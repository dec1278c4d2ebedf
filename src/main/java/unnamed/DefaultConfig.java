/*
 * Concrete config that builds with the parent's defaults or with window insets.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

public class DefaultConfig extends BaseConfig {
    public DefaultConfig() {
    }

    public DefaultConfig(WindowInsetsCompat settings) {
        super(settings);
    }
}

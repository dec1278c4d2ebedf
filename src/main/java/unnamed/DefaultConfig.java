package unnamed;

/**
 * Both constructors defer to BaseConfig, with or without settings.
 */
public class DefaultConfig extends BaseConfig {
    public DefaultConfig() {
    }

    public DefaultConfig(Settings settings) {
        super(settings);
    }
}

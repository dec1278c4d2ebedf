/*
 * ConfigBase subclass with an empty constructor and one that passes another ConfigBase to the
 * superclass.
 */
package unnamed;

public final class ConfigCopy extends ConfigBase {
    public ConfigCopy() {
    }

    public ConfigCopy(ConfigBase configBase) {
        super(configBase);
    }
}

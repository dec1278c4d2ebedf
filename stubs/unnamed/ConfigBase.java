// Stand-in for the unidentified base class of ConfigCopy.
package unnamed;

public abstract class ConfigBase {
    public ConfigBase() {}

    public ConfigBase(ConfigBase source) {}
}

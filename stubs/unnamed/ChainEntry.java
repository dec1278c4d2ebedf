// Stand-in for the unidentified chain entry MinValueTracker reads the version of.
package unnamed;

public interface ChainEntry {
    VersionValue getVersion();
}

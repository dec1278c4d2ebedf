// Stand-in for the unidentified version value MinValueTracker compares.
package unnamed;

public class VersionValue {
    public int compareTo(VersionValue other) {
        return 0;
    }
}

// Stand-in for the unidentified indexed base class of CharLabel.
package unnamed;

public abstract class IndexedBase {
    public IndexedBase(int index) {}
}

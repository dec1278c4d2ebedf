// Stand-in for the unidentified target ActionRunnable drives.
package unnamed;

public interface ActionTarget {
    void update(boolean enabled);

    void execute();
}

// Stand-in for androidx.appcompat.app.AppCompatDelegate (create() is its onCreate).
package unnamed;

public abstract class ActivityDelegate {
    public abstract void create();
}

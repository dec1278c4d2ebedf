/*
 * Holds one process-wide AppSingleton with its own StoreCache, created lazily by getInstance.
 */
package unnamed;

public final class AppSingleton extends BaseSingletonHost {
    public AppSingleton() {
        super(0);
    }

    public static volatile AppSingleton INSTANCE;
    public final StoreCache store = new StoreCache();

    /**
     * Double-checked locking: the volatile read skips the lock once INSTANCE is set. The second
     * check under the class lock stops two threads from each creating an instance.
     */
    public static AppSingleton getInstance() {
        AppSingleton instance1 = INSTANCE;
        if (instance1 != null)
            return instance1;
        synchronized(AppSingleton.class) {
            if (INSTANCE == null)
                INSTANCE = new AppSingleton();
            return INSTANCE;
        }
    }
}

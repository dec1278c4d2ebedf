// Stand-in for the unidentified base class of AppSingleton (library-side member only: the merged-class id constructor).
package unnamed;

public abstract class BaseSingletonHost {
    public BaseSingletonHost(int id) {}
}

// Stand-in for androidx.arch.core.internal.SafeIterableMap.SupportRemove (its supportRemove is package-private).
package unnamed;

public abstract class SupportRemove {
    public abstract void onNodeRemoved(LinkedMapEntry entry);
}

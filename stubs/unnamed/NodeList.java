// Stand-in for androidx.arch.core.internal.SafeIterableMap.SupportRemove (its supportRemove is package-private).
package unnamed;

public abstract class NodeList {
    public abstract void onNodeRemoved(LinkedMapEntry entry);
}

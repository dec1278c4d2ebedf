// Stand-in for androidx.arch.core.internal.SafeIterableMap's mStart field.
package unnamed;

public class SafeIterableMapHost {
    public LinkedMapEntry head;
}

// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.Listener (its TOMBSTONE marker).
package unnamed;

public final class ListenerNode {
    public static final ListenerNode TOMBSTONE = new ListenerNode();
}

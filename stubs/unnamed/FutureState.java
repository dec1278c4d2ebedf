// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture (its package-private waiters/value/listeners fields).
package unnamed;

public class FutureState {
    public volatile Waiter waiters;
    public volatile Object value;
    public volatile ListenerNode listeners;
}

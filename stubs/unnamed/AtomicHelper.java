// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.AtomicHelper (package-private).
package unnamed;

public abstract class AtomicHelper {
    public abstract boolean compareAndSetWaiters(FutureState state, Waiter expected, Waiter update);

    public abstract boolean compareAndSetValue(FutureState state, Object expected, Object update);

    /**
     * The library's casListeners also takes the new listener; this stub leaves it out.
     */
    public abstract boolean compareAndSetListeners(FutureState state, ListenerNode expected);

    public abstract void setNextWaiter(Waiter waiter, Waiter next);

    public abstract void setWaiterThread(Waiter waiter, Thread thread);
}

// Stand-in for androidx.concurrent.futures.AbstractResolvableFuture.Waiter.
package unnamed;

/**
 * The thread starts null here, unlike the library's constructor, which records the current thread.
 */
public final class Waiter {
    public volatile Waiter next;
    public volatile Thread thread;
}

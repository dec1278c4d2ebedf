/*
 * Implements AtomicHelper's compare-and-set operations by locking the FutureState itself, so each
 * check and its write form one step with respect to the other locked calls. Comparisons use
 * reference identity, not equals. The two Waiter setters write without any lock.
 */
package unnamed;

public final class SynchronizedAtomicHelper extends AtomicHelper {
    @Override
    public final boolean compareAndSetWaiters(FutureState state, Waiter expected, Waiter update) {
        synchronized (state) {
            // Identity check: an equal but distinct waiter object makes the swap fail and return
            // false.
            if (state.waiters != expected) {
                return false;
            }
            state.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetValue(FutureState state, Object expected, Object update) {
        synchronized (state) {
            if (state.value != expected) {
                return false;
            }
            state.value = update;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetListeners(FutureState state, ListenerNode expected) {
        synchronized (state) {
            if (state.listeners != expected) {
                return false;
            }
            // Success stores the TOMBSTONE node, whatever the caller passes as expected.
            state.listeners = ListenerNode.TOMBSTONE;
            return true;
        }
    }

    @Override
    public final void setNextWaiter(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }
}

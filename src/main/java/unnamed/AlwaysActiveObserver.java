/*
 * An observer wrapper around a LiveData source and a callback that reports itself active at all
 * times.
 */
package unnamed;

public final class AlwaysActiveObserver extends ObserverWrapper {
    @Override
    public final boolean shouldBeActive() {
        return true;
    }

    public AlwaysActiveObserver(androidx.lifecycle.LiveData source, ResultCallback resultCallback) {
        super(source, resultCallback);
    }
}

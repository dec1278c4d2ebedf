// Stand-in for androidx.lifecycle.LiveData.ObserverWrapper (package-private).
package unnamed;

import androidx.lifecycle.LiveData;

public abstract class ObserverWrapper {
    /**
     * Ignores the observer, which the library keeps.
     */
    public ObserverWrapper(LiveData source, ResultCallback observer) {}

    public abstract boolean shouldBeActive();
}

/*
 * Immutable holder that pairs a Kotlin one-argument function with an index and a total, without
 * acting on them itself.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IndexedCallback {
    public final int index;

    public final int total;

    public final Function1 callback;

    public IndexedCallback(int index, int total, Function1 callback) {
        this.index = index;
        this.total = total;
        this.callback = callback;
    }
}

package unnamed;

/**
 * Pairs a response callback with its index among a total count.
 */
public final class IndexedCallback {
    public final int index;

    public final int total;

    public final ResponseCallback callback;

    public IndexedCallback(int index, int total, ResponseCallback callback) {
        this.index = index;
        this.total = total;
        this.callback = callback;
    }
}

package unnamed;

public final class MinValueTracker {

    public VersionValue minValue;

    public ChainHandler next;

    // Holds the lower of both versions while the handler runs, then restores the earlier minimum
    public final void track(ChainContext context, ChainEntry entry) {
        VersionValue version = entry.getVersion();
        VersionValue current = this.minValue;
        this.minValue = version.compareTo(current) < 0 ? version : current;
        // The handler sees the lower value.
        this.next.handle(context, entry);
        this.minValue = current;
    }
}

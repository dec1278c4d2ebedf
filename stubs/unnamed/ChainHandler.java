// Stand-in for the unidentified next handler of MinValueTracker's chain.
package unnamed;

public interface ChainHandler {
    void handle(ChainContext context, ChainEntry entry);
}

// Stand-in for the unidentified context MinValueTracker passes along the chain.
package unnamed;

public class ChainContext {}

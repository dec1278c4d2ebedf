// Stand-in for the unidentified endpoint type PairKey holds (only equals/hashCode/toString are used).
package unnamed;

public class Endpoint {}

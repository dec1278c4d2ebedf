// Stand-in for the unidentified layer type PairKey holds (its label is printed).
package unnamed;

public class Layer {
    public String label;
}

// Stand-in for the unidentified object FloatPropertyAdapter reads its value from.
package unnamed;

public class ChartEntry {
    public static float readValue(ChartEntry entry) {
        return 0f;
    }
}

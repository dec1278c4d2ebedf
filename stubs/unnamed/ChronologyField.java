// Stand-in for the unidentified field object NumericFieldFormatter resolves its width through.
package unnamed;

public class ChronologyField {
    public Object rules;

    public static int resolve(int value, int width, ChronologyRules rules) {
        return 0;
    }
}

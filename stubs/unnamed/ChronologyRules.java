// Stand-in for the unidentified rules object NumericFieldFormatter is built with.
package unnamed;

public class ChronologyRules {}

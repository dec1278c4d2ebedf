// Stand-in for the unidentified base class of NumericFieldFormatter.
package unnamed;

public abstract class AbstractBaseFormatter {
    public Object source;

    public AbstractBaseFormatter(ChronologyRules rules) {}
}

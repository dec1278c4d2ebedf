// Stand-in for the unidentified target type of FloatPropertyBase.setValue.
package unnamed;

public interface PropertyTarget {}

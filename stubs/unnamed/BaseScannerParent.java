// Stand-in for the unidentified empty base class of BaseScanner.
package unnamed;

public abstract class BaseScannerParent {}

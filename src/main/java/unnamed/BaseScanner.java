/*
 * Abstract scanner base that adds a constant fixed at zero.
 */
package unnamed;

public abstract class BaseScanner extends BaseScannerParent {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}

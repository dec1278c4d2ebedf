/*
 * Holds one shared DefaultRegistry, created when this class is first loaded.
 */
package unnamed;

public abstract class DefaultHolder {
   public static final DefaultRegistry DEFAULT = new DefaultRegistry();
}

/*
 * Mutable point with public float x and y coordinates, both starting at zero.
 */
package unnamed;

public final class FloatPoint {
   public float x;
   public float y;
}

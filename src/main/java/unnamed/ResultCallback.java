/*
 * Single-method callback that hands an untyped result object to its receiver.
 */
package unnamed;

public interface ResultCallback {

   void onResult(Object obj);
}

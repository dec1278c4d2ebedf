/*
 * BaseHolder that keeps only a weak reference to a DialogOwnerRef, so holding it does not keep
 * that owner reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackHolder extends BaseHolder {

    public final WeakReference reference;

    public WeakCallbackHolder(DialogOwnerRef dialogOwnerRef) {
        this.reference = new WeakReference<>(dialogOwnerRef);
    }
}

/*
 * Declares a two-outcome callback whose subclasses supply argument-free onSuccess and onFailure.
 */
package unnamed;

public abstract class AsyncCallback {
    public abstract void onSuccess();

    public abstract void onFailure();
}

/*
 * Runs one of two calls on an ActionTarget as a Runnable, picking the call by the action code
 * fixed at construction.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int action;

    public final ActionTarget target;

    public ActionRunnable(ActionTarget target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Code 0 calls update(false); every other code calls execute().
            case 0:
                target.update(false);
                return;
            default:
                target.execute();
                return;
        }
    }
}

/*
 * Shared idle AnimationTask that is built with argument 0 and prints as Idle().
 */
package unnamed;

public final class IdleState extends AnimationTask {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }

    public IdleState() {
        super(0);
    }
}

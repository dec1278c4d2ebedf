/*
 * Shared exception instance whose stack trace is replaced with EMPTY_STACK_TRACE once at class
 * load, so every throw, as in Code39Reader, reuses one object.
 */
package unnamed;

public final class NotFoundException extends LightweightException {
    public static final NotFoundException INSTANCE;

    static {
        NotFoundException notFoundException = new NotFoundException();
        INSTANCE = notFoundException;
        notFoundException.setStackTrace(LightweightException.EMPTY_STACK_TRACE);
    }
}

/*
 * Abstract checked exception base whose fillInStackTrace override skips super, so no stack is
 * recorded.
 */
package unnamed;

public abstract class LightweightException extends Exception {
    /**
     * True when the surefire.test.class.path system property is set at class load.
     */
    public static final boolean IN_TEST_RUN = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    // Stack traces are never captured.
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    public LightweightException() {
    }

    public LightweightException(Throwable cause) {
        super(cause);
    }
}

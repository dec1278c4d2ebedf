// Stand-in for the Kotlin/AndroidX throw helpers the bundled code calls (ConstrainedOnceSequence's check, NewInstanceFactory's error); library-side members only.
package unnamed;

public final class ThrowHelpers {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void error(String message, Class type, Throwable cause) {}
}

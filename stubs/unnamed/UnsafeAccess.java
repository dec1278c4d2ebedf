// Stand-in for the sun.misc.Unsafe instance kotlinx.coroutines' StateFlowImpl reads (never loaded by the app).
package unnamed;

public final class UnsafeAccess {
    public static final sun.misc.Unsafe UNSAFE = null;
}

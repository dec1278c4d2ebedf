// Stand-in for kotlinx.coroutines.internal's NULL symbol (the null marker of StateFlowImpl).
package unnamed;

public final class NullSurrogate {
    public static final Object NULL_STATE = new Object();
}

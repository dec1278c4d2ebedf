/*
 * Holds one volatile reference. setState writes it under the object's monitor, and getState reads
 * it without locking through an Unsafe field offset computed once in the static initializer. A
 * null value is stored as NullSurrogate.NULL_STATE and mapped back on read. setState skips values
 * equal to the current one. Otherwise it treats version as a parity counter: odd while a writer is
 * inside its loop, even once no further write arrived during that loop.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;

public final class AtomicStateHolder {

    public static final AtomicReferenceFieldUpdater STATE_UPDATER;

    /**
     * Offset of the state field, used by getState for its Unsafe volatile read.
     */
    public static final long STATE_OFFSET;

    // Change counter; odd while an update is being applied
    public int version;
    private volatile Object _state$volatile;

    static {
        Class<AtomicStateHolder> cls = AtomicStateHolder.class;
        AtomicReferenceFieldUpdater newUpdater = AtomicReferenceFieldUpdater.newUpdater(cls, Object.class, "_state$volatile");
        STATE_UPDATER = newUpdater;
        try {
            STATE_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(cls.getDeclaredField("_state$volatile"));
        } catch (Throwable th) {
            // Rethrows any reflection failure unchecked, so class initialization fails with the
            // original throwable.
            throw sneakyThrow(th);
        }
    }

    public AtomicStateHolder(Object obj) {
        this._state$volatile = obj;
    }

    public final Object getState() {
        Object nullState = NullSurrogate.NULL_STATE;
        Object value = UnsafeAccess.UNSAFE.getObjectVolatile(this, STATE_OFFSET);
        // Null is stored as the surrogate, so the surrogate is turned back into null here.
        if (value == nullState) {
            return null;
        }
        return value;
    }

    public final void setState(Object obj) {
        if (obj == null) {
            obj = NullSurrogate.NULL_STATE;
        }
        int i;
        synchronized (this) {
            // Values equal by equals, not only by identity, return early without touching version.
            if (Intrinsics.areEqual(STATE_UPDATER.get(this), obj)) {
                return;
            }
            STATE_UPDATER.set(this, obj);
            i = this.version;
            // An odd version means another setState is still in its loop; adding 2 keeps it odd
            // and makes that loop run again, e.g. 5 becomes 7.
            if ((i & 1) != 0) {
                i += 2;
                this.version = i;
                return;
            }
            i++;
            this.version = i;
        }
        // Repeats until no other setState has changed version since the last check, then makes it
        // even; e.g. after writing 5 it sees 7, adopts it, then turns 7 into 8.
        while (true) {
            synchronized (this) {
                int i3 = this.version;
                if (i3 == i) {
                    i++;
                    this.version = i;
                    return;
                }
                i = i3;
            }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}

/*
 * Wraps a sequence so it can be iterated once. The first iterator() call atomically takes the
 * stored sequence and clears the reference, and every later call, from any thread, reaches
 * ThrowHelpers.fail instead.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.sequences.Sequence;

public final class OnceSequence implements Sequence {
    public final AtomicReference sequenceRef;

    public OnceSequence(Sequence sequence) {
        sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        Sequence sequence = (Sequence) sequenceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        ThrowHelpers.fail("This sequence can be consumed only once.");
        return null;
    }
}

package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class OnceSequence implements SequenceSource {
    public final AtomicReference sequenceRef;

    public OnceSequence(SequenceSource sequence) {
        sequenceRef = new AtomicReference<>(sequence);
    }

    @Override
    public final Iterator iterator() {
        // getAndSet(null) gives the source to exactly one caller, even across threads. Every later
        // call reaches the failure.
        SequenceSource sequence = (SequenceSource) sequenceRef.getAndSet(null);
        if (sequence != null) {
            return sequence.iterator();
        }
        ChunkSize.fail("This sequence can be consumed only once.");
        return null;
    }
}

/*
 * Read-only iterator that applies sequence.transform to each element taken from an inner iterator,
 * delegating hasNext to it and throwing on remove.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingIterator implements Iterator, KMappedMarker {

    public final TransformingSequence sequence;

    public final Iterator iterator;

    public TransformingIterator(TransformingSequence sequence) {
        this.sequence = sequence;
        TransformingIterator iterator = new TransformingIterator((TransformingSequence) sequence.inner);
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The transform runs on each next call, and its result is not cached.
        return this.sequence.transform.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

/*
 * Cursor over a doubly linked chain of LinkedMapEntry nodes, running from next up to last. With
 * direction 0 it steps through previous links; any other value steps through next links. next()
 * returns the current node and advances until last has been returned. onNodeRemoved moves both
 * ends off a node that leaves the chain, so iteration can go on past it.
 */
package unnamed;

import java.util.Iterator;

public final class ChainIterator extends SupportRemove implements Iterator{
    public final int direction;
    public LinkedMapEntry next;

    public LinkedMapEntry last;

    public ChainIterator(LinkedMapEntry next, LinkedMapEntry last, int direction) {
        this.direction = direction;
        this.last = last;
        this.next = next;
    }

    @Override
    public final void onNodeRemoved(LinkedMapEntry entry) {
        // If the cursor had one node left and that node goes, the cursor becomes empty.
        if (this.last == entry && entry == this.next) {
            this.next = null;
            this.last = null;
        }

        // Pulls the end one step back toward the start. Direction 0 walks previous links, so
        // stepping back means taking entry.next.
        if (this.last == entry) {
            switch (this.direction) {
                case 0:
                    this.last = entry.next;
                    break;
                default:
                    this.last = entry.previous;
                    break;
            }
        }

        LinkedMapEntry current = this.next;
        if (current == entry) {
            LinkedMapEntry end = this.last;
            // If the removed node was also the end, or no end is set, iteration stops; otherwise
            // it skips to the following node.
            this.next = current != end && end != null ? this.nodeAfter(current) : null;
        }
    }

    public final LinkedMapEntry nodeAfter(LinkedMapEntry entry) {
        switch (this.direction) {
            case 0:
                return entry.previous;
            default:
                return entry.next;
        }
    }

    @Override
    public final boolean hasNext() {
        return next != null;
    }

    @Override
    public final Object next() {
        final LinkedMapEntry current = this.next;
        LinkedMapEntry nextTemp;
        // Once last has been returned, or when last is null, the cursor ends after this node.
        if (this.last != null && current != this.last) {
            nextTemp = this.nodeAfter(current);
        }
        else {
            nextTemp = null;
        }
        this.next = nextTemp;
        return current;
    }
}

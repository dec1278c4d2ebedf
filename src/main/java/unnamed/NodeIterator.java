/*
 * Walks the entries of a SafeIterableMapHost, starting at its head and following each entry's
 * previous link, and adjusts itself through onNodeRemoved when the host reports a removed entry.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends SupportRemove implements Iterator {
   public final SafeIterableMapHost list;
   /**
    * True until the first next call, and true again if a removal leaves no current entry, so the
    * following next returns the head.
    */
   public boolean started;
   public LinkedMapEntry node;

   public NodeIterator(SafeIterableMapHost list) {
      this.list = list;
      this.started = true;
   }

   @Override
   public final void onNodeRemoved(LinkedMapEntry removed) {
      if (removed == this.node) {
         // Removing the current entry moves the cursor to that entry's next link.
         this.node = node.next;
         this.started = this.node == null;
      }
   }

   @Override
   public final boolean hasNext() {
      boolean result;
      if (this.started) {
         if (this.list.head == null) {
            result = false;
         } else {
            result = true;
         }
      } else {
         LinkedMapEntry current = this.node;
         if (current != null) {
            if (current.previous != null) {
               result = true;
            } else {
               result = false;
            }
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final Object next() {
      if (this.started) {
         this.started = false;
         this.node = this.list.head;
         return this.node;
      } else {
         LinkedMapEntry current = this.node;
         this.node = current != null ? current.previous : null;
         return this.node;
      }
   }
}

/*
 * Key made of two endpoints and a layer, with equals and hashCode both defined over all three
 * fields.
 */
package unnamed;

import java.util.Objects;

public final class PairKey {
   public final Endpoint first;
   public final Endpoint second;
   public final Layer layer;

   public PairKey(final Endpoint first, final Endpoint second, final Layer layer) {
      this.first = first;
      this.second = second;
      this.layer = layer;
   }

   @Override
   public final boolean equals(final Object other) {
      if (other instanceof PairKey) {
         PairKey key = (PairKey)other;
         // first and layer must be non-null because their methods are called directly; second may
         // be null on either side.
         if (first.equals(key.first)
            && Objects.equals(second, key.second)
            && layer.equals(key.layer)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return (first.hashCode() ^ Objects.hashCode(second)) ^ layer.hashCode();
   }

   @Override
   public final String toString() {
      // Renders as [ first , second : label ], using the layer's label field.
      StringBuilder builder = new StringBuilder("[ ");
      builder.append(first);
      builder.append(" , ");
      builder.append(second);
      builder.append(" : ");
      builder.append(layer.label);
      builder.append(" ]");
      return builder.toString();
   }
}

/*
 * Pairs a character with an index, which is passed to IndexedBase.
 */
package unnamed;

public final class CharLabel extends IndexedBase {
   public final char character;

   public CharLabel(final char character, final int index) {
      super(index);
      this.character = character;
   }
}

/*
 * Collection helpers that fetch a first or indexed element without throwing, join elements into
 * text with a prefix, separator and postfix, and return a sorted copy of a list. joinToString
 * picks the brackets from flags and delegates to joinTo, which writes into a StringBuilder through
 * Appendable and rethrows any failure unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public abstract class CollectionExtensions extends AbstractCollectionsBase {
   public static Object firstOrNull(final Set set) {
      // A set that is also a List is read by index; otherwise the iterator's first element is
      // returned, and an empty collection gives null.
      if (set instanceof List) {
         List list = (List)set;
         if (!list.isEmpty()) {
            return list.get(0);
         }
      } else {
         Iterator iterator = set.iterator();
         if (iterator.hasNext()) {
            return iterator.next();
         }
      }

      return null;
   }

   public static Object getOrNull(final List list, final int index) {
      // Out-of-range indices give null instead of throwing: index 3 on a three-element list
      // returns null, and so does -1.
      return 0 <= index && index < list.size() ? list.get(index) : null;
   }

   // truncated is accepted but no limit is applied
   public static final void joinTo(
      Iterable iterable, StringBuilder buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, CharSequence truncated, Function1 transform
   ) {
      try {
         ((Appendable)buffer).append(prefix);
         int count = 0;

         for (Object element : iterable) {
            // The separator goes before every element except the first, so three elements get two
            // separators and none trails.
            if (++count > 1) {
               ((Appendable)buffer).append(separator);
            }

            // A transform takes priority; otherwise null and character sequences are appended
            // directly, characters as single chars, and anything else through toString.
            if (transform != null) {
               ((Appendable)buffer).append((CharSequence)transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
               ((Appendable)buffer).append((CharSequence)element);
            } else if (element instanceof Character) {
               ((Appendable)buffer).append(((Character)element).charValue());
            } else {
               ((Appendable)buffer).append((CharSequence)element.toString());
            }
         }

         ((Appendable)buffer).append(postfix);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Bit 2 of flags clears the prefix, bit 4 clears the postfix
   public static String joinToString(Collection collection, String separator, Function1 transform, int flags) {
      String prefix = "";
      // For example, flags 6 clears both brackets, so the elements a and b with separator "," give
      // a,b, while flags 0 gives [a,b].
      if ((flags & 2) == 0) {
         prefix = "[";
      }

      String postfix = "";
      if ((flags & 4) == 0) {
         postfix = "]";
      }

      StringBuilder builder = new StringBuilder();
      joinTo(collection, builder, separator, prefix, postfix, "...", transform);
      return builder.toString();
   }

   public static List sortedList(ArrayList list, Comparator comparator) {
      if (list.size() <= 1) {
         int size = list.size();
         if (size != 0) {
            // Empty input returns the shared immutable empty list, and a single element returns an
            // immutable singleton list.
            return size != 1 ? new ArrayList<>(list) : java.util.Collections.singletonList(list.get(0));
         } else {
            return java.util.Collections.EMPTY_LIST;
         }
      } else {
         // Larger lists are copied to an array, stably sorted by the comparator, and returned as a
         // fixed-size list backed by that array, leaving the input unchanged.
         Object[] elements = list.toArray(new Object[0]);
         if (elements.length > 1) {
            Arrays.sort(elements, comparator);
         }

         List sorted = Arrays.asList(elements);
         return sorted;
      }
   }

   // Rethrows the checked exceptions of Appendable without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}

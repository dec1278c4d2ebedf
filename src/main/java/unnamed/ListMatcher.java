/*
 * Boolean test taking an item list and a query list.
 */
package unnamed;

import java.util.ArrayList;

public interface ListMatcher {
    boolean matches(ArrayList item, ArrayList query);
}

/*
 * Key that wraps a copy of a list and equals another ListKey whenever their items are equal; kind
 * takes no part in equality or hashing.
 */
package unnamed;

import java.util.ArrayList;

public final class ListKey {
    public final ArrayList items;
    public final int kind;

    public ListKey(ArrayList list, int kind) {
        items = new ArrayList(list);
        this.kind = kind;
    }

    public boolean equals(Object obj) {
        return (obj instanceof ListKey) && items.equals(((ListKey) obj).items);
    }

    public int hashCode() {
        return Boolean.FALSE.hashCode() ^ items.hashCode();
    }

    public String toString() {
        return "{ " + items + " }";
    }
}

/*
 * Immutable key/value pair implementing Map.Entry, with mutable next and previous links so entries
 * can be chained in both directions.
 */
package unnamed;

import java.util.Map;

public final class LinkedMapEntry implements Map.Entry {

    public final Object key;
    public final Object value;
    public LinkedMapEntry next;
    public LinkedMapEntry previous;

    public LinkedMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof LinkedMapEntry)) {
            return false;
        }

        LinkedMapEntry entry = (LinkedMapEntry) other;

        // Key and value must be non-null here and in hashCode; equality ignores the next and
        // previous links.
        return key.equals(entry.key) && value.equals(entry.value);
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes follows the Map.Entry contract, so equal entries hash alike.
        return key.hashCode() ^ value.hashCode();
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}

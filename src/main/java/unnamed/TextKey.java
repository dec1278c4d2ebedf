/*
 * Pairs an int code with a CharSequence so that pairs compare and hash by their text content. Both
 * equals and hashCode go through toString, so different CharSequence types holding the same
 * characters are equal and have the same hash.
 */
package unnamed;

public final class TextKey {
    public final int code;
    public final CharSequence text;

    public TextKey(int code, CharSequence text) {
        this.code = code;
        this.text = text;
    }
    @java.lang.Override
    public final boolean equals(java.lang.Object object) {
        TextKey other;
        if (object instanceof TextKey) {
            other = ((TextKey) object);
            if (code == other.code) {
                java.lang.String str;
                // A null text equals only another null text with the same code.
                if (other.text == null) {
                    str = null;
                } else {
                    str = other.text.toString();
                }

                if (text == null) {
                    if (str == null)
                        return true;

                } else if (text.toString().equals(str))
                    return true;

            }

        }

        return false;
    }
    @java.lang.Override
    public final int hashCode() {
        return java.util.Arrays.hashCode(new java.lang.Object[]{code, text == null ? null : text.toString()});
    }
}

/*
 * Read-only iterator over the lines of a CharSequence. It splits on "\n", "\r" or "\r\n" and
 * returns each line without its separator. hasNext finds the next line end and caches it; next
 * returns that line and moves pos past the separator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class LineIterator implements Iterator, KMappedMarker {
    public int lineEnd;
    public int pos;
    // length of the separator after the current line: 2 for "\r\n", 1 for a single one, -1 after the last line
    public int separatorLength;
    /**
     * 0 means the next line is not found yet, 1 means it is ready in lineEnd, and 2 means
     * iteration has ended.
     */
    public int state;
    public final CharSequence input;

    public LineIterator(CharSequence charSequence) {
        this.input = charSequence;
    }

    public boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        // A negative separatorLength means the last line was already returned.
        if (this.separatorLength >= 0) {
            CharSequence charSequence = this.input;
            int end = charSequence.length();
            int nextSeparatorLength = 2;
            int length = charSequence.length();
            int index = this.pos;
            while (true) {
                if (index >= length) {
                    // No separator is left, so this is the last line and it runs to the end of the
                    // input.
                    nextSeparatorLength = -1;
                    break;
                }
                char charAt = charSequence.charAt(index);
                if (charAt == '\n' || charAt == '\r') {
                    // A lone '\r' or '\n' gives length 1, while "\r\n" keeps the default of 2.
                    if (charAt != '\r' || index + 1 >= charSequence.length() || charSequence.charAt(index + 1) != '\n') {
                        nextSeparatorLength = 1;
                    }
                    end = index;
                    break;
                }
                index++;
            }
            this.state = 1;
            this.separatorLength = nextSeparatorLength;
            this.lineEnd = end;
            return true;
        }
        this.state = 2;
        return false;
    }

    public Object next() {
        if (hasNext()) {
            this.state = 0;
            int end = this.lineEnd;
            int start = this.pos;
            // Example for "a\r\nb": the first call returns "a" and sets pos to 1 + 2 = 3. The
            // second returns "b" with separatorLength -1, which ends iteration. Input "a\n" yields
            // "a" and then an empty line, and empty input yields one empty string.
            this.pos = this.separatorLength + end;
            return this.input.subSequence(start, end).toString();
        }
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

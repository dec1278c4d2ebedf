/*
 * Single-method callback taking an int and an object per call.
 */
package unnamed;

public interface EventSink {
    void emit(int i, Object obj);
}

// Stand-in for the unidentified target ClickDispatcher mode 0 dismisses.
package unnamed;

public interface Dismissible {
    void dismiss();
}

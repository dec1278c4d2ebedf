// Stand-in for the unidentified dialog controller DialogDismissHandler and WeakCallbackHolder hold.
package unnamed;

public interface DialogOwnerRef {
    void close(boolean dismissed);
}

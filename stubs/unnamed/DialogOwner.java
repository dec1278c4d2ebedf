// Stand-in for the unidentified dialog owner DialogDismissHandler closes through.
package unnamed;

public class DialogOwner {
    public DialogOwnerRef dialogController;
}

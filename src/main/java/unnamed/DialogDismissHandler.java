/*
 * Dialog button listener that closes its owner with close(true), whichever button was pressed. The
 * constructor used decides whether the owner is held weakly (DialogOwnerRef, action 0) or strongly
 * (DialogOwner, action 1).
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class DialogDismissHandler implements DialogInterface.OnClickListener {
    public final int action;
    public final Object owner;

    public DialogDismissHandler(DialogOwner dialogOwner) {
        action = 1;
        owner = dialogOwner;
    }

    public DialogDismissHandler(DialogOwnerRef dialogOwnerRef) {
        action = 0;
        owner = new WeakReference<>(dialogOwnerRef);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (action) {
            case 0:
                WeakReference weakReference = (WeakReference) owner;
                // If the owner has already been garbage-collected, the click does nothing.
                if (weakReference.get() != null) {
                    ((DialogOwnerRef) weakReference.get()).close(true);
                }
                break;
            default:
                ((DialogOwner) owner).dialogController.close(true);
        }
    }
}

/*
 * Forwards a PopupWindow dismiss event by calling handleDismiss on the PopupController given at
 * construction.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupController owner;

    public PopupDismissListener(PopupController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.handleDismiss();
    }
}

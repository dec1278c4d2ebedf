/*
 * Routes a view click to one of three behaviours chosen by the mode given at construction, casting
 * the stored target to the type that mode expects. Mode 0 dismisses a Dismissible. Mode 1 forwards
 * a dialog button press as handler messages. Any other mode collapses the action view of a
 * toolbar's expanded menu item.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(int mode, Object target) { this.mode = mode; this.target = target; }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                ((Dismissible) target).dismiss();
                return;
            }
            case 1: {
                DialogHolder dialog = (DialogHolder) target;
                Message message = null;
                // Message.obtain copies the stored template, so the template stays usable for
                // later clicks; a button with no stored message sends nothing here.
                if (it == dialog.positiveButton && dialog.positiveMessage != null) {
                    message = Message.obtain(dialog.positiveMessage);
                } else if (it == dialog.negativeButton && dialog.negativeMessage != null) {
                    message = Message.obtain(dialog.negativeMessage);
                } else if (it == dialog.neutralButton && dialog.neutralMessage != null) {
                    message = Message.obtain(dialog.neutralMessage);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click in this mode, after any button message, carrying code 1 and
                // the dialog interface to the dialog's handler.
                dialog.handler.obtainMessage(1, dialog.dialogInterface).sendToTarget();
                return;
            }
            default: {
                ToolbarHost toolbar = (ToolbarHost) this.target;
                ExpandedViewPresenter expandedMenuView = toolbar.expandedMenuPresenter;
                androidx.appcompat.view.menu.MenuItemImpl item = null;
                // Both the presenter and its current item may be null; either case makes the click
                // do nothing.
                if (expandedMenuView != null) {
                    item = expandedMenuView.currentItem;
                }
                if (item != null) {
                    item.collapseActionView();
                }
                return;
            }
        }
    }
}

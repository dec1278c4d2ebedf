/*
 * Forwards a list item click to the AlertParams onClickListener, passing the item position as the
 * which argument. It then dismisses the dialog unless keepOpenOnClick is set.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams builder;
    public final DialogHolder dialog;

    public DialogItemClickListener(AlertParams builder, DialogHolder dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DialogInterface.OnClickListener listener = builder.onClickListener;
        // onClickListener must be set. It runs before any dismiss, so it still sees the dialog
        // open.
        listener.onClick(dialog.alertDialog, position);
        if (!builder.keepOpenOnClick) {
            dialog.alertDialog.dismiss();
        }
    }
}

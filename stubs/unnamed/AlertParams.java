// Stand-in for androidx.appcompat.app.AlertController.AlertParams (not accessible; its mOnClickListener and mIsSingleChoice).
package unnamed;

import android.content.DialogInterface;

public class AlertParams {
    public DialogInterface.OnClickListener onClickListener;
    public boolean keepOpenOnClick;
}

// Stand-in for androidx.appcompat.widget.ListPopupWindow's package-private mResizePopupRunnable, mHandler and mPopup.
package unnamed;

import android.os.Handler;
import android.widget.PopupWindow;

public class ListPopupHost {
    public Runnable dismissRunnable;
    public Handler handler;
    public PopupWindow popup;
}

/*
 * Touch listener that schedules the host's dismiss runnable 250 ms after a press lands inside the
 * showing popup, and cancels it on release.
 */
package unnamed;

public final class PopupTouchListener implements android.view.View.OnTouchListener {

    public final ListPopupHost listPopupHost;

    public PopupTouchListener(ListPopupHost listPopupHost) {
        this.listPopupHost = listPopupHost;
    }

    public final boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
        Runnable dismissRunnable = this.listPopupHost.dismissRunnable;
        android.os.Handler handler = this.listPopupHost.handler;
        android.widget.PopupWindow popupWindow = this.listPopupHost.popup;
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every path returns false, so the touch is
        // never consumed here.
        int action = motionEvent.getAction();
        // Coordinates are truncated to ints, and a press at x equal to the popup width already
        // counts as outside.
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // A press inside the showing popup schedules the runnable; releasing cancels it.
        if (action != 0 || popupWindow == null || !popupWindow.isShowing() || x < 0 || x >= popupWindow.getWidth() || y < 0 || y >= popupWindow.getHeight()) {
            if (action == 1) {
                handler.removeCallbacks(dismissRunnable);
            }
            return false;
        }
        handler.postDelayed(dismissRunnable, 250);
        return false;
    }
}

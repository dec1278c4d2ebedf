/*
 * Runnable whose type selects one of two actions. Types 0 and 1 both pass the boolean to a state
 * holder's callback. Any other type stores it as a receiver controller's scanning flag and resets
 * that controller's delayed callback.
 */
package unnamed;

import android.os.Handler;

public final class ScanTask implements Runnable {
    public final int type;

    public final Object target;

    public final boolean value;

    public ScanTask(int type, Object target, boolean value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        boolean flag = this.value;
        switch (this.type) {
            case 0:
                ((StateHolderOwner) obj).callback.setState(flag);
                return;
            case 1:
                ((StateHolderOwner) obj).callback.setState(flag);
                return;
            default:
                ScanReceiverController receiver = (ScanReceiverController) ((PowerStatusReceiver) obj).owner;
                receiver.scanning = flag;
                if (receiver.receiverRegistered) {
                    Handler handler = receiver.handler;
                    // Runs only while the receiver is registered. It clears every pending message
                    // first, so each call restarts the timeout instead of adding another one.
                    handler.removeCallbacksAndMessages(null);
                    if (receiver.scanning) {
                        // five minutes
                        handler.postDelayed(receiver.scanCallback, 300000L);
                    }
                }
                return;
        }
    }
}

/*
 * Ties a capture activity to a broadcast receiver and a handler, and tears both down in release.
 * The receiverRegistered flag gates unregistering, and release clears it, so a second release
 * leaves the receiver alone.
 */
package unnamed;

import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;

public final class ScanReceiverController {
    public final CaptureActivity activity;
    public boolean receiverRegistered = false;
    public final PowerStatusReceiver receiver;
    public final Handler handler;
    public final ScanFinishRunnable scanCallback;
    public boolean scanning;

    public ScanReceiverController(CaptureActivity captureActivity, ScanFinishRunnable scanFinishRunnable) {
        this.activity = captureActivity;
        this.scanCallback = scanFinishRunnable;
        this.receiver = new PowerStatusReceiver(1, this);
        // The no-argument Handler binds to the constructing thread's looper, so construction must
        // run on a looper thread.
        this.handler = new Handler();
    }

    public final void release() {
        // A null token drops every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
        if (this.receiverRegistered) {
            this.activity.unregisterReceiver(this.receiver);
            this.receiverRegistered = false;
        }
    }
}

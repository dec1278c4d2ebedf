/*
 * Runnable that finishes the scan host's activity for action 0. For any other action it reports a
 * timed-out scan as a cancelled result and then calls finishScan.
 */
package unnamed;

import android.content.Intent;

public final class ScanFinishRunnable implements Runnable {
    public final int action;
    public final ScanHost owner;

    public ScanFinishRunnable(ScanHost host, int state) {
        action = state;
        owner = host;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.activity.finish();
                break;
            default:
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                // Result code 0 is RESULT_CANCELED. The intent carries the scan action and a
                // TIMEOUT extra set to true.
                owner.activity.setResult(0, intent);
                owner.finishScan();
        }
    }
}

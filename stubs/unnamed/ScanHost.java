// Stand-in for com.journeyapps.barcodescanner.CaptureManager (its activity field is private, its finish methods protected).
package unnamed;

import android.app.Activity;

public class ScanHost {
    public Activity activity;

    public void finishScan() {}
}

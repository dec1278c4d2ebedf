// Stand-in for androidx.core.view.accessibility.AccessibilityNodeInfoCompat (its mInfo field is private).
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeHost {
    public AccessibilityNodeInfo node;
}

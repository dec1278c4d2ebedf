package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * A {@link ClickableSpan} that forwards a click to an accessibility node as an action,
 * passing the id of the span in the action arguments.
 */
public final class AccessibilitySpan extends ClickableSpan {

    /**
     * Id put into the action arguments, so one action can serve several clickable spans on the
     * same node.
     */
    public final int spanId;

    public final AccessibilityNodeInfoCompat actionHandler;

    public final int action;

    public AccessibilitySpan(int spanId,
                             AccessibilityNodeInfoCompat actionHandler,
                             int action) {
        this.spanId = spanId;
        this.actionHandler = actionHandler;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        // The receiving side looks up the span under this exact key.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.actionHandler.performAction(action, bundle);
    }


}

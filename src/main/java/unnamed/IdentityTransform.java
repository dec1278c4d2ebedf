/*
 * Receive-content behavior that hands back every incoming ContentInfoCompat unchanged, without
 * inspecting or altering it.
 */
package unnamed;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

public final class IdentityTransform implements OnReceiveContentViewBehavior {
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat content) {
        return content;
    }
}

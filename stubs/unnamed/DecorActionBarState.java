// Stand-in for androidx.appcompat.app.WindowDecorActionBar's package-private fields AnimationEndTask uses.
package unnamed;

import android.view.View;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContainer;

public class DecorActionBarState {
    public boolean animateContent;
    public View contentView;
    public ActionBarContainer container;
    public Object currentAnimation;
    public ActionMode.Callback deferredCallback;
    public ActionMode deferredMode;
    public View overlayView;
}

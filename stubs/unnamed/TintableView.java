// Stand-in for the unidentified tinted target AnimatorDispatcher kind 1 updates.
package unnamed;

import android.content.res.ColorStateList;
import java.util.List;

public abstract class TintableView {
    public List<TintHolder> tintHolders;

    public abstract void setTintList(ColorStateList tint);

    public abstract void setTint(int color);
}

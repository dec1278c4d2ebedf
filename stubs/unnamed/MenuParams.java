// Stand-in for androidx.appcompat.view.menu.ActionMenuItem's private fields, which ToolbarWidgetWrapper's nav-item listener sets.
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.appcompat.view.menu.ActionMenuItem;

/**
 * Setting these fields changes nothing that ActionMenuItem's own getters return.
 */
public class MenuParams extends ActionMenuItem {
    public int shortcutNumericModifiers;
    public int shortcutAlphabeticModifiers;
    public ColorStateList iconTintList;
    public PorterDuff.Mode iconTintMode;
    public boolean hasIconTint;
    public boolean hasIconTintMode;
    public int flags;
    public Context context;
    public CharSequence title;

    public MenuParams() {
        super(null, 0, 0, 0, 0, null);
    }
}

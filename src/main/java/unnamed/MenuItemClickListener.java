/*
 * Click listener for a toolbar that builds one fixed menu-item description from the toolbar's
 * context and title at construction. On each click it hands that description to the window
 * callback as a selected menu item with feature id 0.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class MenuItemClickListener implements View.OnClickListener {
    public final ToolbarWidgetWrapper builder;
    public final MenuParams menuParams;

    public MenuItemClickListener(ToolbarWidgetWrapper builder) {
        super();
        this.builder = builder;
        // The context and title are read once here, so the item keeps the title reference the
        // toolbar had when this listener was made.
        Context context = builder.mToolbar.getContext();
        CharSequence title = builder.mTitle;
        MenuParams menuParams = new MenuParams();
        menuParams.shortcutNumericModifiers = 0x1000;
        menuParams.shortcutAlphabeticModifiers = 0x1000;
        menuParams.iconTintList = null;
        menuParams.iconTintMode = null;
        menuParams.hasIconTint = false;
        menuParams.hasIconTintMode = false;
        menuParams.flags = 16;
        menuParams.context = context;
        menuParams.title = title;
        this.menuParams = menuParams;
    }

    @Override
    public final void onClick(View view) {
        ToolbarWidgetWrapper wrapper = this.builder;
        Window.Callback callback = wrapper.mWindowCallback;
        // Nothing is dispatched until a window callback is attached and the menu has been
        // prepared; until then, clicks are dropped silently.
        if(callback != null && wrapper.mMenuPrepared) {
            callback.onMenuItemSelected(0, this.menuParams);
        }
    }
}

// Stand-in for androidx.appcompat.view.menu.MenuBuilder (the bundled menu code reads its private mVisibleItems/mExpandedItem).
package unnamed;

import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuPresenter;
import java.util.ArrayList;

public class MenuBuilder {
    public ArrayList<MenuItemImpl> visibleItems;
    public MenuItemImpl expandedItem;

    public void refreshItems() {}

    public ArrayList<MenuItemImpl> getNonActionItems() {
        // Returns null, where the library returns its list of non-action items.
        return null;
    }

    public boolean isGroupDividerEnabled() {
        return false;
    }

    public boolean performItemAction(MenuItem item, MenuPresenter presenter, int flags) {
        return false;
    }
}

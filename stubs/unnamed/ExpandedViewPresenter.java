// Stand-in for androidx.appcompat.widget.Toolbar.ExpandedActionViewMenuPresenter (its mCurrentExpandedItem).
package unnamed;

import androidx.appcompat.view.menu.MenuItemImpl;

public class ExpandedViewPresenter {
    public MenuItemImpl currentItem;
}

// Stand-in for androidx.appcompat.view.menu.MenuView.ItemView (one-argument initialize).
package unnamed;

public interface MenuItemView {
    void initialize(MenuItemImpl item);
}

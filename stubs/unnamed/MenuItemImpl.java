// Stand-in for androidx.appcompat.view.menu.MenuItemImpl as MenuAdapter uses it (its private group id field).
package unnamed;

public class MenuItemImpl {
    public int groupId;
}

/*
 * Lets callers set and query the checked state of a MenuBuilder item.
 */
package unnamed;

public interface SelectionListener {

    void setItemChecked(MenuBuilder option, boolean showIcon);

    boolean isItemChecked(MenuBuilder option);
}

/*
 * Feeds a MenuBuilder's items to a list, using either the menu's visible items or its non-action
 * items depending on showHidden. checkedPosition is computed at construction and on every
 * notifyDataSetChanged, and getItem and getCount shift around it so the expanded item never
 * appears.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

/**
 * Lists menu items while hiding the expanded item. checkedPosition is that item's index in the
 * listed items, or -1 when none is hidden.
 */
public final class MenuAdapter extends BaseAdapter {

    public final boolean showHidden;
    public boolean forceShowIcon;
    public final LayoutInflater inflater;
    public final MenuBuilder menu;
    public int checkedPosition = -1;
    public final int itemLayoutRes;

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean showHidden, int i) {
        this.showHidden = showHidden;
        this.inflater = inflater;
        this.menu = menu;
        this.itemLayoutRes = i;
        updateCheckedPosition();
    }

    @Override
    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> items;
        if (this.showHidden) {
            menu.refreshItems();
            items = menu.visibleItems;
        } else {
            items = menu.getNonActionItems();
        }
        // Positions at or after the hidden item skip over it: with checkedPosition 2, position 2
        // reads index 3.
        if (checkedPosition >= 0 && position >= checkedPosition) {
            position++;
        }
        return items.get(position);
    }

    @Override
    public int getCount() {
        ArrayList<MenuItemImpl> items;
        if (this.showHidden) {
            menu.refreshItems();
            items = menu.visibleItems;
        } else {
            items = menu.getNonActionItems();
        }
        if (checkedPosition < 0) {
            return items.size();
        }
        // Hiding one item shrinks the count by one.
        return items.size() - 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; otherwise one is inflated from itemLayoutRes without
        // attaching it to parent.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }
        int currGroupId = getItem(position).groupId;
        // Position 0 compares its group with itself, so the first row never gets a divider. Later
        // rows get one when the group id changes and the menu has group dividers enabled.
        int preGroupId = position - 1;
        preGroupId = preGroupId >= 0 ? this.getItem(preGroupId).groupId
                : currGroupId;
        ((ListMenuItemView) convertView).setGroupDividerEnabled(
                menu.isGroupDividerEnabled() && currGroupId != preGroupId);
        MenuItemView itemView = (MenuItemView) convertView;
        if (forceShowIcon) {
            ((ListMenuItemView) convertView).setForceShowIcon(true);
        }
        itemView.initialize(getItem(position));

        return convertView;
    }

    public void notifyDataSetChanged() {
        // Recomputed before notifying, so counts and positions match the menu's current expanded
        // item.
        updateCheckedPosition();
        super.notifyDataSetChanged();
    }

    public void updateCheckedPosition() {
        MenuItemImpl expandedItem = menu.expandedItem;
        if (expandedItem != null) {
            // Items are refreshed and then searched by identity for the expanded item; if it is
            // absent or null, -1 marks that nothing is hidden.
            menu.refreshItems();
            ArrayList<MenuItemImpl> items = showHidden ? menu.visibleItems : menu.getNonActionItems();
            for (int i = 0, size = items.size(); i < size; i++) {
                if (items.get(i) == expandedItem) {
                    checkedPosition = i;
                    return;
                }
            }
        }
        checkedPosition = -1;
    }
}

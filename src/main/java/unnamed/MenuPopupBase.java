/*
 * Shared base for menu popups: it measures adapter rows to size a popup and routes list clicks
 * back to the owning menu. Subclasses supply anchoring, content width, offsets, modality,
 * dismissal and the menu itself through the abstract setters. A click unwraps a header-wrapping
 * adapter to reach the MenuAdapter and hands the tapped item to that adapter's menu. The flag
 * passed is 4 when the popup is a NestedMenuPopup and 0 otherwise. The submenu presenter callbacks
 * return false, and initForMenu does nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.appcompat.view.menu.SubMenuBuilder;

public abstract class MenuPopupBase implements MenuPresenter, ShowableListMenu, AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    // Returns the widest measured item view, capped at maxWidth.
    public static int measureItemWidth(ListAdapter listAdapter, Context context, int maxWidth) {
        // Both specs use size 0 and mode 0, which is MeasureSpec.UNSPECIFIED, so each row reports
        // its natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        int widest = 0;
        FrameLayout frameLayout = null;
        View view = null;
        int currentViewType = 0;
        for (int index = 0; index < count; index++) {
            int itemViewType = listAdapter.getItemViewType(index);
            // A previous view is handed back for reuse only while the view type stays the same; a
            // type change drops it so getView builds a fresh one.
            if (itemViewType != currentViewType) {
                view = null;
                currentViewType = itemViewType;
            }
            // One FrameLayout parent is created lazily and shared by all rows so getView has a
            // parent for layout params; an empty adapter creates none and the method returns 0.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            View itemView = listAdapter.getView(index, view, frameLayout);
            itemView.measure(widthSpec, heightSpec);
            int measuredWidth = itemView.getMeasuredWidth();
            // Stops early at the cap: with maxWidth 300 and rows measuring 120 then 310, the
            // second row returns 300 and later rows are never measured.
            if (measuredWidth >= maxWidth) {
                return maxWidth;
            }
            if (measuredWidth > widest) {
                widest = measuredWidth;
            }
            view = itemView;
        }
        return widest;
    }

    public abstract void setAnchorView(View view);

    public abstract void setContentWidth(int width);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setModal(boolean modal);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setOverlapAnchor(boolean overlapAnchor);

    public abstract void setVerticalOffset(int offset);

    public final void initForMenu(Context context, MenuBuilder menuBuilder) {
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        MenuAdapter menuAdapter;
        // Lists with header or footer views wrap their adapter in HeaderViewListAdapter, so the
        // MenuAdapter has to be taken from inside it.
        if (listAdapter instanceof HeaderViewListAdapter) {
            menuAdapter = (MenuAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
        } else {
            menuAdapter = (MenuAdapter) listAdapter;
        }
        // getItem is asked of the outer adapter, so a position that counts header rows still maps
        // to the right menu item.
        menuAdapter.menu.performItemAction((MenuItem) listAdapter.getItem(position), this, !(this instanceof NestedMenuPopup) ? 0 : 4);
    }

    public final boolean onSubMenuOpened(SubMenuBuilder subMenuBuilder) {
        return false;
    }

    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        return false;
    }

    public abstract void setMenu(MenuBuilder menuBuilder);
}

// Stand-in for androidx.appcompat.widget.Toolbar's private mExpandedMenuPresenter.
package unnamed;

public class ToolbarHost {
    public ExpandedViewPresenter expandedMenuPresenter;
}

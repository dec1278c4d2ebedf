// Stand-in for androidx.appcompat.widget.Toolbar's private mExpandedMenuPresenter (obfuscated L).
package unnamed;

public class ToolbarHost {
    public ExpandedViewPresenter L;
}

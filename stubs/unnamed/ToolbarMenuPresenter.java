// Stand-in for androidx.appcompat.widget.ActionMenuPresenter (package-private).
package unnamed;

public class ToolbarMenuPresenter {}

// Stand-in for androidx.appcompat.view.menu.CascadingMenuPopup (package-private final; only tested with instanceof).
package unnamed;

public interface NestedMenuPopup {}

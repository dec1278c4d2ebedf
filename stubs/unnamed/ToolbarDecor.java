// Stand-in for androidx.appcompat.widget.DecorToolbar (ToolbarWidgetWrapper implements none of its methods).
package unnamed;

public interface ToolbarDecor {}

/*
 * A ContainerView subclass that adds no members or behavior of its own.
 */
package unnamed;

public final class PlaceholderView extends ContainerView {
}

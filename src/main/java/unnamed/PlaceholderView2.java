/*
 * Subclass of ContainerView that adds no members of its own.
 */
package unnamed;

public final class PlaceholderView2 extends ContainerView {
}

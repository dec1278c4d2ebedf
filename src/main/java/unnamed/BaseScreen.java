/*
 * Abstract base type that adds no members to BaseScreenParent.
 */
package unnamed;

public abstract class BaseScreen extends BaseScreenParent {
}

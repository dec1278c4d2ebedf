// Stand-in for the unidentified empty base class of PlaceholderView and PlaceholderView2.
package unnamed;

public class ContainerView {}

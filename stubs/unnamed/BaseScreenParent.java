// Stand-in for the unidentified superclass of BaseScreen.
package unnamed;

public abstract class BaseScreenParent {}

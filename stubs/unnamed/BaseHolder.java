// Stand-in for the unidentified empty base class of WeakCallbackHolder.
package unnamed;

public abstract class BaseHolder {}

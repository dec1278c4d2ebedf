package unnamed;

/**
 * Passes null for both superclass arguments; subclasses supply the work.
 */
public abstract class BaseTask extends ContinuationBase implements ArityMarker {
    protected BaseTask() { super(null, null); }
}

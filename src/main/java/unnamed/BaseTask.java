/*
 * Base for Kotlin coroutine continuation classes, built with no completion and no context.
 */
package unnamed;

public abstract class BaseTask extends kotlin.coroutines.jvm.internal.ContinuationImpl implements kotlin.jvm.internal.FunctionBase {
    protected BaseTask() { super(null, null); }
}

// Stand-in for androidx.core.provider.FontRequestWorker.TypefaceResult (package-private).
package unnamed;

public final class TaskResult {
    public TaskResult(int result) {}
}

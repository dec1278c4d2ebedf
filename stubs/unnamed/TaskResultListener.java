// Stand-in for androidx.core.provider.CallbackWithHandler's package-private onTypefaceResult.
package unnamed;

public interface TaskResultListener {
    void onTaskResult(TaskResult result);
}

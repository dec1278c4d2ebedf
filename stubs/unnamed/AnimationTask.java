// Stand-in for androidx.core.view.ViewPropertyAnimatorListenerAdapter (merged-class id constructor, onEnd); library-side members only.
package unnamed;

public abstract class AnimationTask {
    public AnimationTask(int id) {}

    public void onEnd() {}
}

// Stand-in for androidx.core.view.ViewPropertyAnimatorListenerAdapter (merged-class id constructor, onEnd) and Material's package-private MaterialShapeUtils.createCornerTreatment; library-side members only.
package unnamed;

public abstract class AnimationTask {
    public AnimationTask(int id) {}

    public void onEnd() {}

    public static CornerTreatment createTreatment(int cornerFamily) {
        return null;
    }
}

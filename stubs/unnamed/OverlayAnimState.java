// Stand-in for androidx.appcompat.widget.ActionBarOverlayLayout's package-private animator fields (mCurrentActionBarTopAnimator, mAnimatingForFling).
package unnamed;

public class OverlayAnimState {
    public Object currentActionBarTopAnimator;
    public boolean animatingForFling;
}

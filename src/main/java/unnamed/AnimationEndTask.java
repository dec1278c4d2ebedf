/*
 * Finishes an action-bar container animation on the shared DecorActionBarState. Action 0 completes
 * a hide: it resets translations, hides the container, ends its transitioning state and fires any
 * deferred action-mode destroy. Any other action just drops the animation reference and asks the
 * container for a new layout. Both paths clear currentAnimation, so the state no longer holds a
 * running animation.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.view.ActionMode;

public final class AnimationEndTask extends AnimationTask {
    public final int action;
    public final DecorActionBarState target;

    public AnimationEndTask(DecorActionBarState host, int state) {
        super(0);
        action = state;
        target = host;
    }

    @Override
    public final void onEnd() {
        switch (action) {
            case 0:
                DecorActionBarState behavior = target;
                if (behavior.animateContent) {
                    View view = behavior.contentView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        behavior.container.setTranslationY(0.0f);
                    }
                }
                // This runs whether or not content was animated; 8 is View.GONE.
                behavior.container.setVisibility(8);
                behavior.container.setTransitioning(false);
                behavior.currentAnimation = null;
                ActionMode.Callback deferredCallback = behavior.deferredCallback;
                if (deferredCallback != null) {
                    // The deferred callback learns that its mode is destroyed only after the hide
                    // has finished. Both fields are then cleared so the callback fires once.
                    deferredCallback.onDestroyActionMode(behavior.deferredMode);
                    behavior.deferredMode = null;
                    behavior.deferredCallback = null;
                }
                View overlay = behavior.overlayView;
                if (overlay != null) {
                    overlay.requestApplyInsets();
                    return;
                }
                return;
            default:
                target.currentAnimation = null;
                target.container.requestLayout();
                return;
        }
    }
}

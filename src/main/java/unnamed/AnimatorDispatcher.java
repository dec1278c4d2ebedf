/*
 * Routes an Animator's start, end and cancel events to one of three targets, chosen by kind. Kind
 * 0 clears an OverlayAnimState's action-bar animator and fling flag. Kind 1 pushes the colours
 * held by a TintableView's tint holders into the view. Kind 2 forwards the events to an
 * AnimationCallback. targetData must have the type that its kind casts it to, or the callback
 * throws ClassCastException.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

/**
 * Animator listener that handles animation events according to the kind of
 * target it was created for.
 */
public final class AnimatorDispatcher extends AnimatorListenerAdapter {

    public final Object targetData;
    public final int kind;

    /**
     * Builds a kind-2 dispatcher that forwards start, end and cancel to listener.
     */
    public AnimatorDispatcher(AnimationCallback listener, View view) {
        super();
        this.kind = 2;
        this.targetData = listener;
    }


    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind) {
            case 0:
                OverlayAnimState layout = (OverlayAnimState) targetData;
                // Cancel and end reset the same two fields, so the overlay state is the same
                // whichever event finishes the animation.
                layout.currentActionBarTopAnimator = null;
                layout.animatingForFling = false;
                return;
            case 2: {
                AnimationCallback listener = (AnimationCallback) targetData;
                listener.onCancel();
                return;
            }
            default:
                super.onAnimationCancel(animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 1:
                TintableView tintableView = (TintableView) targetData;
                // Iterates a snapshot of tintHolders, so changes made to the original list during
                // this pass do not affect it.
                List<TintHolder> tintHolders = new ArrayList<>(tintableView.tintHolders);
                int index = 0;
                int size = tintHolders.size();

                while (index < size) {
                    TintState tintState = tintHolders.get(index).state;
                    ColorStateList tintList = tintState.tintList;
                    if (tintList != null) {
                        // Each non-null list is applied in holder order, so the last one wins;
                        // with lists [null, A, B] the view ends with B.
                        tintableView.setTintList(tintList);
                    }
                    index++;
                }
                return;
            case 0:
                OverlayAnimState layout = (OverlayAnimState) targetData;
                layout.currentActionBarTopAnimator = null;
                layout.animatingForFling = false;
                return;
            // Every kind other than 0 and 1 lands here, so any such targetData must be an
            // AnimationCallback.
            default: {
                AnimationCallback listener = (AnimationCallback) targetData;
                listener.onEnd();
            }

        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 1: {
                TintableView tintableView = (TintableView) targetData;
                List<TintHolder> list = new ArrayList<>(tintableView.tintHolders);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    TintState state = list.get(i).state;
                    ColorStateList colorStateList = state.tintList;
                    if (colorStateList != null) {
                        // Sets a single colour: the list's entry for the holder's stateSet, or its
                        // default colour when no entry matches. onAnimationEnd later applies the
                        // whole list.
                        tintableView.setTint(colorStateList.getColorForState(state.stateSet, colorStateList.getDefaultColor()));
                    }
                }
                return;
            }
            case 2: {
                AnimationCallback listener = (AnimationCallback) targetData;
                listener.onStart();
                return;
            }
            default:
                super.onAnimationStart(animator);
        }
    }

    public AnimatorDispatcher(int kind, Object targetData) {
        super();
        this.kind = kind;
        this.targetData = targetData;
    }
}

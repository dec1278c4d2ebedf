/*
 * Runs when the activity's context becomes available. It installs the activity's delegate as the
 * LayoutInflater factory, consumes the saved state stored under "androidx:appcompat", and then
 * calls delegate.create(). The factory is therefore in place before create runs.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AppCompatSetupCallback implements OnContextAvailableListener {
    public final DelegatingActivity activity;

    public AppCompatSetupCallback(DelegatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        DelegatingActivity activityRef = this.activity;
        ActivityDelegate delegate = activityRef.delegate();
        // The delegate must be an ActivityDelegateImpl; any other type fails here with
        // ClassCastException.
        ActivityDelegateImpl delegateImpl = (ActivityDelegateImpl) delegate;
        LayoutInflater layoutInflater = LayoutInflater.from(delegateImpl.context);
        // The delegate is installed only when no factory is set yet. Otherwise the existing
        // factory is kept and the result of getFactory2 is discarded.
        if (layoutInflater.getFactory() == null) {
            layoutInflater.setFactory2(delegateImpl);
        } else {
            layoutInflater.getFactory2();
        }
        activityRef.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
        delegate.create();
    }
}

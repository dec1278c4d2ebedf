// Stand-in for androidx.fragment.app.FragmentManagerViewModel (package-private).
package unnamed;

import androidx.lifecycle.ViewModel;

public final class FragmentManagerViewModel extends ViewModel {
    /**
     * Ignores the flag, which the library stores.
     */
    public FragmentManagerViewModel(boolean stateAutomaticallySaved) {}
}

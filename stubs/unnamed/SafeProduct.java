// Stand-in for androidx.fragment.app.FragmentManagerViewModel (package-private).
package unnamed;

import androidx.lifecycle.ViewModel;

public final class SafeProduct extends ViewModel {
    public SafeProduct(boolean stateAutomaticallySaved) {}
}

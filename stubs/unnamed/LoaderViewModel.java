// Stand-in for androidx.loader.app.LoaderManagerImpl.LoaderViewModel (package-private).
package unnamed;

import androidx.lifecycle.ViewModel;

public final class LoaderViewModel extends ViewModel {}

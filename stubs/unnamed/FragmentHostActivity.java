// Stand-in for androidx.fragment.app.FragmentActivity's package-private mFragments, the activity's FragmentController.
package unnamed;

import androidx.fragment.app.FragmentController;

public class FragmentHostActivity {
    public FragmentController fragments;
}

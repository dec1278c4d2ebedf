// Stand-in for androidx.fragment.app.FragmentActivity's package-private mFragments (obfuscated w) and FragmentController.noteStateNotSaved (obfuscated v).
package unnamed;

public class FragmentHostActivity {
    public FragmentHostActivity w;

    public void v() {}
}

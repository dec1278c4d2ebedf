// Stand-in for androidx.core.view.ViewCompat's private sViewPropertyAnimatorMap (every read of it is dead).
package unnamed;

import java.util.WeakHashMap;

public final class ViewCompatRegistry {
    public static WeakHashMap viewMap;
}

/*
 * Picks an edge-effect implementation once, in the constructor, from the platform level: API 35
 * and newer get the one bound to the scroll view.
 */
package unnamed;

import android.os.Build;

import androidx.core.widget.NestedScrollView;

public final class EdgeEffectFactory {
    public final EdgeEffectImpl edgeEffect;

    public EdgeEffectFactory(NestedScrollView nestedScrollView) {
        this.edgeEffect = Build.VERSION.SDK_INT >= 35 ? new EdgeEffectImplApi35(nestedScrollView) : new EdgeEffectImplBase(25);
    }
}

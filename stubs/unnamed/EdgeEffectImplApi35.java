// Stand-in for androidx.core.view.ScrollFeedbackProviderCompat.ScrollFeedbackProviderApi35Impl (private; core 1.16).
package unnamed;

import androidx.core.widget.NestedScrollView;

public final class EdgeEffectImplApi35 implements EdgeEffectImpl {
    /**
     * Ignores the view, which the library wraps in a platform feedback provider.
     */
    public EdgeEffectImplApi35(NestedScrollView view) {}
}

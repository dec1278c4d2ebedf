// Stand-in for androidx.core.view.ScrollFeedbackProviderCompat.ScrollFeedbackProviderBaseImpl (private; core 1.16; the int is a merged-class id).
package unnamed;

public final class EdgeEffectImplBase implements EdgeEffectImpl {
    public EdgeEffectImplBase(int id) {}
}

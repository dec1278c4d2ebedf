// Stand-in for androidx.core.view.ScrollFeedbackProviderCompat.ScrollFeedbackProviderImpl (private; core 1.16).
package unnamed;

public interface EdgeEffectImpl {}

package unnamed;

import android.view.View;

/**
 * Implementations receive the view and its insets and return a Settings value.
 */
public interface WindowInsetsListener {
   Settings onApplyWindowInsets(View view, Settings insets);
}

package unnamed;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/**
 * Implementations receive the view and its insets and return the insets to apply.
 */
public interface WindowInsetsListener {
   WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}

/*
 * Wraps no base context, and provides a static check that reads a context's resources again when
 * they are not VectorEnabledTintResources.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ResourcesGuardContext extends ContextWrapper {
   public static final Object placeholder = null;

   protected ResourcesGuardContext() {
      super((Context)null);
   }

   public static void checkResources(Context context) {
      if (!(context.getResources() instanceof androidx.appcompat.widget.VectorEnabledTintResources)) {
         context.getResources();
         int defaultValue = BaseScanner.DEFAULT_VALUE;
      }
   }
}

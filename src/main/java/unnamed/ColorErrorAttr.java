/*
 * Exposes the colorError theme attribute resource id through a static getter.
 */
package unnamed;

import com.obrerel.pulsa.R;

public abstract class ColorErrorAttr {
  public static int getColorErrorAttr() {
    return R.attr.colorError;
  }
}

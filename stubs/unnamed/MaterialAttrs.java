// Stand-in for com.google.android.material.resources.MaterialAttributes (Material is not on the class path).
package unnamed;

import android.content.Context;

public final class MaterialAttrs {
    public static boolean resolveBoolean(Context context, int attributeResId, boolean defaultValue) {
        return defaultValue;
    }
}

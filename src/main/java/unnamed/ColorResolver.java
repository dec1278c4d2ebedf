/*
 * Reads colors from the current theme by attribute id. A disabled variant comes either from a
 * stateful ColorStateList or from scaling the color's alpha by the theme's disabledAlpha.
 * resolveColor and resolveColorStateList both write the attribute into the shared one-slot
 * scratchState before obtaining it, so each call overwrites the last one's request. Every
 * TypedArray is recycled in a finally block.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.ColorUtils;

public abstract class ColorResolver{
    /**
     * Each thread keeps one TypedValue and reuses it for the disabledAlpha lookup, instead of
     * allocating one per call.
     */
    public static final ThreadLocal typedValueCache=new ThreadLocal<>();

    /**
     * A negated attribute in a state set means the state is absent, so this set matches views that
     * are not enabled.
     */
    public static final int[] stateDisabled=new int[]{-android.R.attr.state_enabled};

    public static final int[] stateFocused=new int[]{android.R.attr.state_focused};

    public static final int[] statePressed=new int[]{android.R.attr.state_pressed};

    public static final int[] stateChecked=new int[]{android.R.attr.state_checked};

    public static final int[] emptyState=new int[0];
    public static final int[] scratchState=new int[1];

    public static void verifyAttributes(View view, Context ctx) {
        TypedArray bg = ctx.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            if (!bg.hasValue(117)) {
                view.getClass().toString();
            }
        }
        finally {
            bg.recycle();
        }
    }
    
    public static int resolveDisabledColor(Context context, int baseAttr) {
        ColorStateList csl = resolveColorStateList(context, baseAttr);
        if (csl != null && csl.isStateful()) {
            // A stateful list already defines its own disabled color; the list's default color is
            // used when no entry matches.
            return csl.getColorForState(stateDisabled, csl.getDefaultColor());
        }

        TypedValue colorValue = (TypedValue)typedValueCache.get();
        if (colorValue == null) {
            colorValue = new TypedValue();
            typedValueCache.set(colorValue);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, colorValue, true);
        float disabledAlpha = colorValue.getFloat();

        int baseColor = resolveColor(context, baseAttr);
        // Scales the existing alpha rather than replacing it. For example, an opaque base (alpha
        // 255) with disabledAlpha 0.5 gives round(127.5) = 128.
        return ColorUtils.setAlphaComponent(baseColor, Math.round(Color.alpha(baseColor) * disabledAlpha));
    }

    public static int resolveColor(Context context, int attrRes) {
        scratchState[0] = attrRes;
        TypedArray arr = context.obtainStyledAttributes(null, scratchState);
        try {
            // Returns 0, a fully transparent color, when the theme does not define the attribute.
            return arr.getColor(0, 0);
        } finally {
            arr.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int attrRes) {
        scratchState[0] = attrRes;
        TypedArray arr = context.obtainStyledAttributes(null, scratchState);
        try {
            // A referenced color resource is loaded through AppCompatResources first. If the
            // attribute holds no resource id, or that load yields null, the plain TypedArray
            // lookup follows; it may return null.
            if (arr.hasValue(0)) {
                int csl = arr.getResourceId(0, 0);
                if (csl != 0) {
                    ColorStateList csl2 = AppCompatResources.getColorStateList(context, csl);
                    if (csl2 != null)
                        return csl2;
                }
            }
            return arr.getColorStateList(0);
        } finally {
            arr.recycle();
        }
    }
}

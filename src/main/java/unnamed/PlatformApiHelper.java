/*
 * Static single-call wrappers over newer platform APIs: WindowInsets.Builder inset setters,
 * Typeface.CustomFallbackBuilder and FontFamily.Builder construction, and window bar contrast
 * settings. Each method forwards its arguments unchanged and adds no version or null checks, so
 * callers must run only on platform versions that provide the call.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.Window;
import android.view.WindowInsets;

public abstract class PlatformApiHelper {
    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setMandatorySystemGestureInsets(inset);
    }

    public static void setTappableInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setTappableElementInsets(inset);
    }

    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily family) {
        return new Typeface.CustomFallbackBuilder(family);
    }

    /**
     * Same as createFontFamilyBuilder: both start a FontFamily.Builder from the given font.
     */
    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /**
     * Empty body; noOpLegacy is the same.
     */
    public static void noOp() {
    }

    public static void addFallbackFamily(Typeface.CustomFallbackBuilder builder, FontFamily family) {
        builder.addCustomFallback(family);
    }

    public static void setSystemFallbackName(Typeface.CustomFallbackBuilder builder, String name) {
        builder.setSystemFallback(name);
    }

    /**
     * This turns contrast off for the status bar, whereas enableNavigationBarContrast turns it on
     * for the navigation bar.
     */
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setSystemWindowInsets(inset);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static void noOpLegacy() {
    }

    public static void enableNavigationBarContrast(Window window) {
        window.setNavigationBarContrastEnforced(true);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setStableInsets(inset);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets inset) {
        builder.setSystemGestureInsets(inset);
    }
}

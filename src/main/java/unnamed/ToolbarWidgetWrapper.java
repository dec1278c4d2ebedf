/*
 * Maps a bitmask of display options onto a Toolbar. Bit 4 controls the navigation icon and its
 * description, bits 1 and 2 the logo, bit 8 the title and subtitle, and bit 16 the custom view.
 * setDisplayOptions touches only the parts whose bits changed. The two update helpers read
 * mDisplayOpts, so the new mask must be stored before they run.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarWidgetWrapper implements ToolbarDecor {
    public ToolbarMenuPresenter mActionMenuPresenter;
    public View mCustomView;
    public Drawable mDefaultLogo;
    public int mDisplayOpts;
    public Drawable mLogo;
    public boolean mMenuPrepared;
    public Drawable mNavIcon;
    public int mNavigationContentDescriptionRes;
    public CharSequence mNavigationContentDescription;
    public CharSequence mSubtitle;
    public CharSequence mTitle;
    public Toolbar mToolbar;
    public Drawable mDefaultNavigationIcon;
    public boolean mTitleSet;
    public Window.Callback mWindowCallback;

    public final void setDisplayOptions(int i) {
        // XOR keeps only the changed bits. For example, old 5 and new 12 give 9, so the logo (bit
        // 1) and title (bit 8) are updated and the navigation icon is left alone.
        int i3 = i ^ this.mDisplayOpts;
        this.mDisplayOpts = i;
        if (i3 != 0) {
            if ((i3 & 4) != 0) {
                if ((i & 4) != 0) {
                    updateNavigationContentDescription();
                }
                Toolbar toolbar = this.mToolbar;
                if ((this.mDisplayOpts & 4) == 0) {
                    toolbar.setNavigationIcon((Drawable) null);
                } else {
                    Drawable drawable = this.mNavIcon;
                    // With no specific icon set, the default navigation icon is shown.
                    if (drawable == null) {
                        drawable = this.mDefaultNavigationIcon;
                    }
                    toolbar.setNavigationIcon(drawable);
                }
            }
            if ((3 & i3) != 0) {
                updateLogo();
            }
            if ((i3 & 8) != 0) {
                if ((i & 8) == 0) {
                    this.mToolbar.setTitle((CharSequence) null);
                    this.mToolbar.setSubtitle((CharSequence) null);
                } else {
                    // Title and subtitle are restored from mTitle and mSubtitle.
                    Toolbar toolbar2 = this.mToolbar;
                    CharSequence charSequence = this.mTitle;
                    toolbar2.setTitle(charSequence);
                    toolbar2.setSubtitle(this.mSubtitle);
                }
            }
            if ((i3 & 16) != 0) {
                View view = this.mCustomView;
                if (view != null) {
                    if ((i & 16) != 0) {
                        this.mToolbar.addView(view);
                        // With no custom view, toggling bit 16 changes nothing; this return only
                        // ends the method, since this is the last check.
                        return;
                    }
                    this.mToolbar.removeView(view);
                }
            }
        }
    }

    public final void updateNavigationContentDescription() {
        if ((this.mDisplayOpts & 4) != 0) {
            // Explicit description text wins when non-empty; otherwise the resource id is used.
            if (!TextUtils.isEmpty(this.mNavigationContentDescription)) {
                this.mToolbar.setNavigationContentDescription(this.mNavigationContentDescription);
            } else {
                this.mToolbar.setNavigationContentDescription(this.mNavigationContentDescriptionRes);
            }
        }
    }

    public final void updateLogo() {
        Drawable drawable = null;
        int i = this.mDisplayOpts;
        if ((i & 2) != 0) {
            // Without bit 2 the logo is cleared. With bits 2 and 1, mLogo is preferred over
            // mDefaultLogo, and with bit 2 alone only mDefaultLogo is shown.
            drawable = (i & 1) != 0 ? this.mLogo != null ? this.mLogo : this.mDefaultLogo : this.mDefaultLogo;
        }
        this.mToolbar.setLogo(drawable);
    }
}

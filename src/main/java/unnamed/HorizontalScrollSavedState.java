/*
 * Carries a horizontal scroll position through Android view-state saving. writeToParcel appends
 * the int after the superclass state, and the Parcel constructor reads it back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class HorizontalScrollSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new CreatorFactory(9);
    public int scrollPosition;

    @Override
    public final String toString() {
        return "HorizontalScrollView.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " scrollPosition=" + scrollPosition + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(scrollPosition);
    }

    public HorizontalScrollSavedState(Parcel source) {
        super(source);
        // This must run after super(source), so the int is read from the point where writeToParcel
        // placed it.
        scrollPosition = source.readInt();
    }

    public HorizontalScrollSavedState(Parcelable superState) {
        super(superState);
    }
}

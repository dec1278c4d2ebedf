/*
 * Saves a view's checked flag alongside the base view state, written as one byte after the
 * superclass data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckableSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new CreatorFactory(1);
    public boolean checked;

    public CheckableSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public CheckableSavedState(Parcel parcel) {
        super(parcel);
        // Any byte other than 1 reads as unchecked. This read must stay after super(parcel) to
        // match the write order in writeToParcel.
        checked = parcel.readByte() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}

// Stand-in for the merged Parcelable.Creator class of the bundled saved states (the int is a merged-class id).
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CreatorFactory implements Parcelable.Creator {
    public CreatorFactory(int id) {}

    @Override
    public Object createFromParcel(Parcel source) {
        return null;
    }

    @Override
    public Object[] newArray(int size) {
        return null;
    }
}

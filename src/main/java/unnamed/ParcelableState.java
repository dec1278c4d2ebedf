/*
 * Parcelable holder of string lists, typed lists, an array of BackStackRecordState, a count and a
 * title, with a CREATOR built by CreatorFactory with argument 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableState implements Parcelable {
   public static final Parcelable.Creator<ParcelableState> CREATOR = new CreatorFactory(5);
   public ArrayList names;
   public ArrayList aliases;
   public BackStackRecordState[] items;
   public int count;
   public String title;
   public ArrayList notes;
   public ArrayList entries;
   public ArrayList history;

   @Override
   public final int describeContents() {
      // Zero reports that no file descriptors are written.
      return 0;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Fields are written in a fixed order, and Parcel data is read back by position, so any
      // reader must consume them in this same order.
      parcel.writeStringList(names);
      parcel.writeStringList(aliases);
      parcel.writeTypedArray(items, flags);
      parcel.writeInt(count);
      parcel.writeString(title);
      parcel.writeStringList(notes);
      parcel.writeTypedList(entries);
      parcel.writeTypedList(history);
   }
}

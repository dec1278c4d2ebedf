// Stand-in for androidx.fragment.app.BackStackRecordState (package-private).
package unnamed;

import android.os.Parcelable;

public abstract class ItemBase implements Parcelable {}

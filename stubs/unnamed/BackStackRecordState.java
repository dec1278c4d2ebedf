// Stand-in for androidx.fragment.app.BackStackRecordState (package-private).
package unnamed;

import android.os.Parcelable;

public abstract class BackStackRecordState implements Parcelable {}

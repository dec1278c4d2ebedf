// Stand-in for androidx.appcompat.app.AppCompatDelegateImpl (package-private; its mContext field).
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class ActivityDelegateImpl extends ActivityDelegate implements LayoutInflater.Factory2 {
    public Context context;
}

// Stand-in for androidx.core.view.ContentInfoCompat.Compat (private interface).
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoImpl {
    int getSource();

    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();
}

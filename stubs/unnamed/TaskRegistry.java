// Stand-in for androidx.core.provider.FontRequestWorker's package-private LOCK and PENDING_REPLIES.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TaskRegistry {
    public static final Object LOCK = new Object();
    public static final Map pending = new HashMap();
}

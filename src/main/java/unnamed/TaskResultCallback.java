/*
 * Consumer whose type selects one of two behaviours. Type 0 forwards a task result to a
 * TaskResultListener, replacing null with a TaskResult built from -3. Any other type passes the
 * result to every consumer queued in TaskRegistry.pending under the payload string key.
 */
package unnamed;

import androidx.core.util.Consumer;
import java.util.ArrayList;
import java.util.Map;

public final class TaskResultCallback implements Consumer {

    public final int type;

    public final Object payload;

    public TaskResultCallback(int type, Object o) {
        this.type = type;
        this.payload = o;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                TaskResult taskResult = (TaskResult) obj;
                // Substitutes a result built from -3 so the listener never receives null.
                if (taskResult == null) {
                    taskResult = new TaskResult(-3);
                }
                ((TaskResultListener) this.payload).onTaskResult(taskResult);
                return;
            default:
                TaskResult taskResult2 = (TaskResult) obj;
                ArrayList list;
                // The list is removed under the lock, so a second call for the same key finds
                // nothing and returns; the consumers then run outside the lock.
                synchronized (TaskRegistry.LOCK) {
                    Map pendingMap = TaskRegistry.pending;
                    list = (ArrayList) pendingMap.get((String) this.payload);
                    if (list != null) {
                        pendingMap.remove((String) this.payload);
                    } else {
                        return;
                    }
                }
                // Consumers are called in the order they were queued.
                for (int i = 0; i < list.size(); i++) {
                    ((Consumer) list.get(i)).accept(taskResult2);
                }
                return;
        }
    }
}

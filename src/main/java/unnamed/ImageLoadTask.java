package unnamed;

import android.app.Activity;
import android.widget.Toast;

import kotlin.jvm.functions.Function1;

/**
 * Mode 1 hands an error String and mode 2 a JSONObject to a callback; mode 6 shows a message.
 */
public final class ImageLoadTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int mode;

    public ImageLoadTask(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 1:
            case 2:
                ((Function1) this.target).invoke(this.value);
                return;
            default:
                Toast.makeText((Activity) this.target, (String) this.value, Toast.LENGTH_SHORT).show();
        }
    }
}

package unnamed;

import android.widget.Toast;

import com.obrerel.pulsa.BantuanActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Error handler of a request; mode 1 is the customer-service load of the help screen.
 */
public final class FailureCallback implements Function1 {
    public final int mode;
    public final Object target;

    public FailureCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        String error = (String) obj;
        // Mode 1 is the only one in use.
        BantuanActivity activity = (BantuanActivity) this.target;
        // Ends the loading state, or loadCsData would refuse every later attempt.
        activity.csLoading = false;
        activity.csLoaded = false;
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}

// Stand-in for androidx.activity.contextaware.OnContextAvailableListener as AppCompatActivity's setup listener uses it (typed to ComponentActivity).
package unnamed;

import androidx.activity.ComponentActivity;

public interface ActivityCallback {
    void onAvailable(ComponentActivity activity);
}

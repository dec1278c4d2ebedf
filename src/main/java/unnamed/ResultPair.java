package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/** Holds an activity result callback together with its contract. */
public final class ResultPair {
  /**
   * Both fields are stored as given, without null checks.
   */
  public final ActivityResultCallback callback;
  public final ActivityResultContract contract;

  public ResultPair(ActivityResultCallback callback, ActivityResultContract contract) {
    this.callback = callback;
    this.contract = contract;
  }
}

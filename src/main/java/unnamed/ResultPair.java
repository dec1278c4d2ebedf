package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

/** Holds a content state together with a result. */
public final class ResultPair {
  /**
   * Both fields are stored as given, without null checks.
   */
  public final ActivityResultCallback contentState;
  public final ActivityResultContract result;

  public ResultPair(ActivityResultCallback contentState, ActivityResultContract result) {
    this.contentState = contentState;
    this.result = result;
  }
}

package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.util.Consumer;

public final class NoteStateNotSavedListener implements Consumer {

  public final int callbackType;
  public final FragmentHostActivity activity;

  public NoteStateNotSavedListener(FragmentHostActivity activity, int callbackType) {
    this.callbackType = callbackType;
    this.activity = activity;
  }

  /**
   * Both callback types make the same call on fragments. The argument is cast to Configuration or Intent,
   * so an object of another type throws.
   */
  @Override
  public final void accept(Object obj) {
    switch (this.callbackType) {
      case 0:
        Configuration configuration = (Configuration) obj;
        this.activity.fragments.noteStateNotSaved();
        break;
      default:
        Intent intent = (Intent) obj;
        this.activity.fragments.noteStateNotSaved();
        break;
    }
  }
}

// Stand-in for the unidentified tint state (tint list and state set) AnimatorDispatcher reads.
package unnamed;

import android.content.res.ColorStateList;

public class TintState {
    public ColorStateList tintList;
    public int[] stateSet;
}

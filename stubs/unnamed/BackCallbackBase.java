// Stand-in for the unidentified base class of OnBackCallbackHelper (OnBackPressedCallback.setEnabled is final).
package unnamed;

public abstract class BackCallbackBase {
    public abstract void setEnabled(boolean enabled);
}

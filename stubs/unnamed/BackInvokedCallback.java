// Stand-in for the empty callback interface EmptyCallback implements (not android.window.OnBackInvokedCallback, whose onBackInvoked it lacks).
package unnamed;

public interface BackInvokedCallback {}

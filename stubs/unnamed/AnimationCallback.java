// Stand-in for the unidentified animation callback AnimatorDispatcher kind 2 forwards to.
package unnamed;

public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}

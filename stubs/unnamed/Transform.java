// Stand-in for androidx.core.view.OnReceiveContentViewBehavior (package-private).
package unnamed;

public interface Transform {
    ContentInfoCompat transform(ContentInfoCompat content);
}

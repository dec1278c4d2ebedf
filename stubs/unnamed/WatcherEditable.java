// Stand-in for androidx.emoji2.text.SpannableBuilder (its (Class, CharSequence) constructor is package-private).
package unnamed;

import android.text.SpannableStringBuilder;

public class WatcherEditable extends SpannableStringBuilder {
    public WatcherEditable(Class watcherClass, CharSequence text) {
        super(text);
    }
}

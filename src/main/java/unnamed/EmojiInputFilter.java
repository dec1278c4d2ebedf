/*
 * Input filter that runs typed or pasted text through EmojiCompat once it has loaded, and returns
 * the text unchanged until then. While EmojiCompat is loading, it registers a lazily created
 * FilterRefresher, bound to the same TextView and filter, as an init callback.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

public final class EmojiInputFilter implements InputFilter {

    public final TextView textView;
    /**
     * Created once and reused, so every filter call made while loading registers the same callback
     * object.
     */
    public FilterRefresher pendingWatcher;

    public EmojiInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // In layout edit mode the input is returned untouched.
        if (textView.isInEditMode()) {
            return source;
        }
        switch (EmojiCompat.get().getLoadState()) {
            case EmojiCompat.LOAD_STATE_LOADING:
            case EmojiCompat.LOAD_STATE_DEFAULT:
                // delay emoji processing until implementation is initialized
                EmojiCompat emojiManager = EmojiCompat.get();
                if (pendingWatcher == null) {
                    pendingWatcher = new FilterRefresher(textView, this);
                }
                emojiManager.registerInitCallback(pendingWatcher);
                return source;
            case EmojiCompat.LOAD_STATE_FAILED:
                // A failed load leaves the text exactly as typed.
                return source;
            case EmojiCompat.LOAD_STATE_SUCCEEDED:
                // process the input here
                if (dend == 0 && dstart == 0 && dest.length() == 0
                        && source == textView.getText()) {
                    // the input is the current full text, skip processing.
                    return source;
                }

                if (source == null) {
                    return source;
                }
                // Only the inserted range start..end is processed, and the result replaces that
                // range in dest.
                if (start != 0 || end != source.length()) {
                    source = source.subSequence(start, end);
                }

                return EmojiCompat.get().process(source, 0, source.length());
            default:
                return source;
        }
    }
}

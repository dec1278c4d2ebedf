package unnamed;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class CustomEditableFactory extends Editable.Factory {

    public static final Object LOCK = new Object();

    public static Class sWatcherClass;

    public static volatile CustomEditableFactory sInstance;

    /**
     * New text is wrapped in a SpannableBuilder only while sWatcherClass is set. Otherwise the
     * platform default is used.
     */
    @Override
    public final Editable newEditable(CharSequence source) {
        Class cls = sWatcherClass;
        if (cls != null) {
            return SpannableBuilder.create(cls, source);
        }
        return super.newEditable(source);
    }
}

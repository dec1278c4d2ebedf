package unnamed;

import android.text.Editable;

public final class CustomEditableFactory extends Editable.Factory {

    public static final Object LOCK = new Object();

    public static Class sWatcherClass;

    public static volatile CustomEditableFactory sInstance;

    /**
     * New text is wrapped in WatcherEditable only while sWatcherClass is set. Otherwise the
     * platform default is used.
     */
    @Override
    public final Editable newEditable(CharSequence source) {
        Class cls = sWatcherClass;
        if (cls != null) {
            return new WatcherEditable(cls, source);
        }
        return super.newEditable(source);
    }
}

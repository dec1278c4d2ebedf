package unnamed;

public final class AlwaysEnabledLoader extends LoaderWrapper {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    public AlwaysEnabledLoader(androidx.lifecycle.LiveData source, ResultCallback resultCallback) {
        super(source, resultCallback);
    }
}

/*
 * Factory that ViewModelProvider calls to create ViewModels, choosing the kind by the type code
 * fixed at construction.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Types 0 and 1 return fixed ViewModels and ignore superType. Other types build superType through
 * its no-argument constructor.
 */
public class ObjectFactory implements ViewModelProvider.Factory {
    public static ObjectFactory defaultInstance;
    public final int type;

    public ObjectFactory(int i) {
        this.type = i;
    }

    @Override
    public ViewModel create(Class superType) {
        try {
            switch (type) {
                case 0:
                    return new FragmentManagerViewModel(true);
                case 1:
                    return new LoaderViewModel();
                default:
                    Object newInstance = null;
                    try {
                        // Needs a no-argument constructor on superType that reflection can reach.
                        // The three reflective failures are reported through ThrowHelpers.error
                        // with the class, and null is returned if that call returns.
                        newInstance = superType.getDeclaredConstructor(null).newInstance(null);
                    } catch (NoSuchMethodException e) {
                        ThrowHelpers.error("Cannot create an instance of ", superType, e);
                        return null;
                    } catch (InstantiationException e2) {
                        ThrowHelpers.error("Cannot create an instance of ", superType, e2);
                        return null;
                    } catch (IllegalAccessException e3) {
                        ThrowHelpers.error("Cannot create an instance of ", superType, e3);
                        return null;
                    }
                    return (ViewModel) newInstance;
            }
        } catch (Throwable thrown) {
            // passes other checked exceptions from the constructor call through unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casting to the type variable is erased at run time, so the original Throwable is thrown
     * unchanged without being declared. The RuntimeException return type only lets callers write
     * throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

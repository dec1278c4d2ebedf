// Stand-in for the FloatPropertyCompat-like base class of FloatPropertyAdapter (not identified).
package unnamed;

public abstract class FloatPropertyBase {
    public abstract float getValue(Object obj);

    public abstract void setValue(PropertyTarget target, float value);
}

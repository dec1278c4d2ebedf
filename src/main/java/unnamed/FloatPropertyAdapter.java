/*
 * Reads a float from ChartEntry objects through ChartEntry.readValue, for use wherever a
 * FloatPropertyBase is expected.
 */
package unnamed;

public final class FloatPropertyAdapter extends FloatPropertyBase {
    @Override
    public final float getValue(Object obj) {
        return ChartEntry.readValue((ChartEntry) obj);
    }

    @Override
    public final void setValue(PropertyTarget target, float f) {
        ChartEntry entry = (ChartEntry) (Object) target;
        throw null;
    }
}

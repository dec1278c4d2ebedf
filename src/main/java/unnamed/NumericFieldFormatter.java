/*
 * Base for numeric field formatters. Subclasses supply appendSign and transform, and appendPadded
 * writes the sign, the zero padding and the digits in that order.
 */
package unnamed;

public abstract class NumericFieldFormatter extends AbstractBaseFormatter {
    // Appends the transformed value padded with leading zeros to six digits.
    public final void appendPadded(StringBuilder builder, int value, int width) {
        int maxDigits = ChronologyField.resolve(value, width, (ChronologyRules) ((ChronologyField) source).rules);
        appendSign(builder, maxDigits);
        int transformedValue = transform(maxDigits);
        int startDivisor = 100000;
        // One '0' is added for each of 100000, 10000, 1000, 100 and 10 that is larger than the
        // value. For example, 42 becomes "000042", while 1234567 gets no zeros.
        for (int div = 0; div < 5; ++div) {
            int quotient = transformedValue / startDivisor;
            if (quotient == 0) {
                builder.append('0');
            }
            startDivisor /= 10;
        }
        builder.append(transformedValue);
    }

    public abstract void appendSign(StringBuilder p0, int p1);

    public abstract int transform(int p0);

    public NumericFieldFormatter(ChronologyRules rules) {
        super(rules);
    }
}

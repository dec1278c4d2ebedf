// Stand-in for kotlin.sequences.TransformingSequence (its sequence/transformer fields are private).
package unnamed;

import kotlin.jvm.functions.Function1;

public final class TransformingSequence {
    public Object inner;
    public Function1 transform;
}

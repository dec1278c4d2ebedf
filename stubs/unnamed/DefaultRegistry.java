// Stand-in for the unidentified registry object DefaultHolder creates.
package unnamed;

public final class DefaultRegistry {}

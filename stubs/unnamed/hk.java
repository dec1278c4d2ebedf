// Stand-in for the unidentified obfuscated superclass hk of BaseScreen.
package unnamed;

public abstract class hk {}

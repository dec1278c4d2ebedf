// Stand-in for the unidentified store object AppSingleton creates.
package unnamed;

public final class StoreCache {}

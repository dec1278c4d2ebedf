/*
 * Implements BackInvokedCallback with an empty body, adding no members of its own.
 */
package unnamed;

public final class EmptyCallback implements BackInvokedCallback {}

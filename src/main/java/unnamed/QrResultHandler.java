/*
 * Declares a FutureUtils.Strategy implementation that adds no members of its own.
 */
package unnamed;

public final class QrResultHandler implements FutureUtils.Strategy {}

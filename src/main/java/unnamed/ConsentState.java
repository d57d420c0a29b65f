/*
 * Exposes a consent status as four boolean queries that implementers answer.
 */
package unnamed;

public interface ConsentState {

    boolean isAllowed();

    boolean isDismissed();

    boolean isRejected();

    boolean isReady();
}

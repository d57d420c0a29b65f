/*
 * Condition polled for readiness, with a timeout given in milliseconds.
 */
package unnamed;

public interface TimedCondition {
    boolean isReady();

    long getTimeoutMillis();
}

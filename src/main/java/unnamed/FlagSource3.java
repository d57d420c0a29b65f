/*
 * Declares two boolean queries, isReady and isActive, for implementers to answer.
 */
package unnamed;

public interface FlagSource3 {

    boolean isReady();

    boolean isActive();
}

/*
 * Takes a stack trace array and returns the elements that an implementation keeps.
 */
package unnamed;

public interface StackTraceFilter {

    StackTraceElement[] filter(StackTraceElement[] elements);
}

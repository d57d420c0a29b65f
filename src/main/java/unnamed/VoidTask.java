/*
 * Task with no arguments or result, run as the overflow action of the buffering operator.
 */
package unnamed;

public interface VoidTask
{
    void run();
}

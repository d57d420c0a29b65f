/*
 * Sets the running thread's Android priority and then runs the wrapped task. The priority is not
 * restored afterward, so it stays on that thread.
 */
package unnamed;

public final class PriorityRunnable implements Runnable
{
    public final Runnable task;
    public final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(priority);
        task.run();
    }
}

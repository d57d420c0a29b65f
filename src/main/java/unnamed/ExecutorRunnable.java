/*
 * When run, submits a task to the owner's executor that calls owner.runTask, instead of calling
 * runTask on the current thread.
 */
package unnamed;

public final class ExecutorRunnable implements Runnable {
  public final ExecutorOwner owner;

  public ExecutorRunnable(ExecutorOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.executor.execute(
        new Runnable() {
          @Override
          public void run() {
            owner.runTask();
          }
        });
  }
}

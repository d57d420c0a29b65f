/*
 * Supplies one boolean feature flag, which defaults to false. get() reads the flag's current value
 * and unboxes it.
 */
package unnamed;

public final class SchedulerCleanupFlag implements FlagSupplier
{
  public static final FlagValue<Boolean> cleanupOnExitFlag = FlagValue.create(new FlagFactory(ConfigUris.forPackage("com.google.android.gms.measurement")), "measurement.scheduler.task_thread.cleanup_on_exit", false);
  
  @Override
  public final boolean get()
  {
    return cleanupOnExitFlag.get().booleanValue();
  }
}

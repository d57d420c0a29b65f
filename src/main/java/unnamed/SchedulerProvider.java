package unnamed;

import com.google.firebase.inappmessaging.internal.injection.modules.SchedulerModule;

/**
 * Provider for the scheduler from the module, rejecting a null result.
 */
public final class SchedulerProvider implements xh6 {
   public final SchedulerModule module;

   public SchedulerProvider(SchedulerModule module) {
      this.module = module;
   }

   @Override
   public Object get() {
      zs6 scheduler = this.module.b();
      ai6.b(scheduler, "Cannot return null from a non-@Nullable @Provides method");
      return scheduler;
   }
}

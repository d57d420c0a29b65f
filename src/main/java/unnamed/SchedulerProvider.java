/*
 * Dagger factory that returns SchedulerModule's compute scheduler. It asks the module on every
 * get() and throws with the given message if the module returns null.
 */
package unnamed;

import com.google.firebase.inappmessaging.internal.injection.modules.SchedulerModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

public final class SchedulerProvider implements Factory {
   public final SchedulerModule module;

   public SchedulerProvider(SchedulerModule module) {
      this.module = module;
   }

   @Override
   public Object get() {
      Scheduler scheduler = this.module.providesComputeScheduler();
      Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
      return scheduler;
   }
}

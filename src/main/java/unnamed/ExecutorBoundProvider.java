/*
 * Lets a Dagger provider build a new ListenerPair from a lazily resolved ExecutorSource and
 * Executor. Both are resolved on each get(), and the result is passed through
 * Preconditions2.checkNotNull with the standard provider message.
 */
package unnamed;

import dagger.Lazy;
import java.util.concurrent.Executor;

public final class ExecutorBoundProvider
  implements Provider2
{
  public final Lazy<ExecutorSource> provider;
  public final Lazy<Executor> executor;
  
  public ExecutorBoundProvider(Lazy<ExecutorSource> provider, Lazy<Executor> executor)
  {
    this.provider = provider;
    this.executor = executor;
  }
  
  @Override
  public final Object get()
  {
    ExecutorSource source = this.provider.get();
    Executor localExecutor = this.executor.get();
    ListenerPair task = new ListenerPair<>(source, localExecutor);
    Preconditions2.checkNotNull(task, "Cannot return null from a non-@Nullable @Provides method");
    return task;
  }
}

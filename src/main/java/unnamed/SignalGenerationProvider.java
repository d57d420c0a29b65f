/*
 * Lets a Dagger provider build a ListenableFuture for signal generation. get() resolves the task
 * graph, request and settings, starts a chain at the GENERATE_SIGNALS stage with the settings'
 * signal source, and continues it with the request. The chain is bounded by a timeout in seconds,
 * read from ConfigFlags.SIGNAL_TIMEOUT through the shared flag store, and then built. The result
 * is passed through Preconditions2.checkNotNull with the standard provider message.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;
import java.util.concurrent.TimeUnit;

public final class SignalGenerationProvider
  implements Provider2
{
  public final Lazy<TaskGraph> clientProvider;
  public final Lazy<SignalRequest> configProvider;
  public final Lazy<SettingsHolder2> settingsProvider;
  
  public SignalGenerationProvider(Lazy<TaskGraph> clientProvider, Lazy<SignalRequest> configProvider, Lazy<SettingsHolder2> settingsProvider)
  {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }
  
  @Override
  public final Object get()
  {
    TaskGraph builder = this.clientProvider.get();
    SignalRequest request = this.configProvider.get();
    SettingsHolder2 settings = this.settingsProvider.get();
    TaskChain task = builder.beginWith(PipelineStage.GENERATE_SIGNALS, settings.getSignalSource()).then(request);
    ConfigValue<Integer> timeoutKey = ConfigFlags.SIGNAL_TIMEOUT;
    ListenableFuture result = task.withTimeout(ClientSingletons.instance.flags.getValue(timeoutKey).intValue(), TimeUnit.SECONDS).build();
    Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

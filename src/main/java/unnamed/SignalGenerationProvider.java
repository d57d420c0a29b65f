package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;
import java.util.concurrent.TimeUnit;

/**
 * Builds a GENERATE_SIGNALS task from the signal source in settings and the request, then runs it.
 */
public final class SignalGenerationProvider
  implements Provider2
{
  public final Lazy<ClientConfig> clientProvider;
  public final Lazy<SignalRequest> configProvider;
  public final Lazy<SettingsHolder2> settingsProvider;
  
  public SignalGenerationProvider(Lazy<ClientConfig> clientProvider, Lazy<SignalRequest> configProvider, Lazy<SettingsHolder2> settingsProvider)
  {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
  }
  
  @Override
  public final Object get()
  {
    SignalBuilder builder = this.clientProvider.get();
    SignalRequest request = this.configProvider.get();
    SettingsHolder2 settings = this.settingsProvider.get();
    SignalTask task = builder.signal(SignalType.GENERATE_SIGNALS, settings.getSignalSource()).withRequest(request);
    ConfigValue<Integer> timeoutKey = ConfigFlags.SIGNAL_TIMEOUT;
    // The timeout comes from the SIGNAL_TIMEOUT config value and is read as seconds.
    TaskResult result = task.execute(ClientSingletons.instance.flags.getValue(timeoutKey).intValue(), TimeUnit.SECONDS).result();
    Preconditions2.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    // A null result fails the check above. A result of any other type fails this cast.
    return (ListenableFuture)result;
  }
}

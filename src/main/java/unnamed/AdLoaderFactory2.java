/*
 * Provider that resolves four lazily injected dependencies and combines them into a new
 * AdLoadOperation for the ad type AdT on each get call.
 */
package unnamed;

import dagger.Lazy;
import javax.inject.Provider;
public final class AdLoaderFactory2<AdT> implements Provider2 {
  public final Lazy<AdNetworkCapabilities> capabilitiesProvider;
  public final Lazy<AdNetworkProvider> networkProvider;
  public final Lazy<AdLoaderSettings> settingsProvider;
  public final Lazy<AdRequestQueue<AdT>> requestQueueProvider;

  public AdLoaderFactory2(
      Lazy<AdNetworkCapabilities> networkCapabilities,
      Lazy<AdNetworkProvider> networkProvider,
      Lazy<AdLoaderSettings> settings,
      Lazy<AdRequestQueue<AdT>> requestQueue) {
    this.capabilitiesProvider = networkCapabilities;
    this.networkProvider = networkProvider;
    this.settingsProvider = settings;
    this.requestQueueProvider = requestQueue;
  }

  @Override
  public final Object get() {
    // Dagger's Lazy computes its value on the first get and then returns that same instance, so
    // repeated calls share the dependencies but each call gets a new operation.
    return new AdLoadOperation<AdT>(
        this.capabilitiesProvider.get(),
        this.networkProvider.get(),
        this.settingsProvider.get(),
        requestQueueProvider.get());
  }
}

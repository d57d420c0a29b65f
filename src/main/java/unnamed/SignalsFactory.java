/*
 * Provides a freshly built SignalsCollector, typed as a SignalSource, from four injected providers
 * that are all resolved on each get() call.
 */
package unnamed;

import javax.inject.Provider;
public final class SignalsFactory implements Provider2 {
  public final Provider<QueryExecutor> queryInfoGenerationExecutor;
  public final Provider<InstallationIdSource> firebaseInstallationId;
  public final Provider<AfcConfig> afcConfig;
  public final Provider<SignalPreferences> sharedPreferences;

  public SignalsFactory(
      Provider<QueryExecutor> queryInfoGenerationExecutor,
      Provider<InstallationIdSource> firebaseInstallationId,
      Provider<AfcConfig> afcConfig,
      Provider<SignalPreferences> sharedPreferences) {
    this.queryInfoGenerationExecutor = queryInfoGenerationExecutor;
    this.firebaseInstallationId = firebaseInstallationId;
    this.afcConfig = afcConfig;
    this.sharedPreferences = sharedPreferences;
  }

  @Override
  public final Object get() {
    // Preferences are passed third and the config fourth, which differs from field order, so any
    // reordering here must follow the collector's constructor.
    return (SignalSource)Preconditions2.checkNotNull(new SignalsCollector(this.queryInfoGenerationExecutor.get(), this.firebaseInstallationId.get(), this.sharedPreferences.get(), this.afcConfig.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

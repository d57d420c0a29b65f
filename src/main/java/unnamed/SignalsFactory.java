package unnamed;

public final class SignalsFactory implements Provider2 {
  public final InstanceSource<QueryExecutor> queryInfoGenerationExecutor;
  public final InstanceSource<InstallationIdSource> firebaseInstallationId;
  public final InstanceSource<AfcConfig> afcConfig;
  public final InstanceSource<SignalPreferences> sharedPreferences;

  public SignalsFactory(
      InstanceSource<QueryExecutor> queryInfoGenerationExecutor,
      InstanceSource<InstallationIdSource> firebaseInstallationId,
      InstanceSource<AfcConfig> afcConfig,
      InstanceSource<SignalPreferences> sharedPreferences) {
    this.queryInfoGenerationExecutor = queryInfoGenerationExecutor;
    this.firebaseInstallationId = firebaseInstallationId;
    this.afcConfig = afcConfig;
    this.sharedPreferences = sharedPreferences;
  }

  @Override
  public final Object get() {
    return (SignalSource)Preconditions2.checkNotNull(new SignalsCollector(this.queryInfoGenerationExecutor.get(), this.firebaseInstallationId.get(), this.sharedPreferences.get(), this.afcConfig.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Wires a graph of lazy dagger providers for collecting signals, built once in the constructor
 * from the parent AppComponent's shared providers and from values on SignalsModule. Per-signal
 * factories come first. Next, four scoped signal sources are registered in a map keyed by
 * SignalStage. That map feeds a scoped set of signal holders, which is wrapped as a set provider
 * and then a builder factory, ending in the scoped Signals provider that getSignals returns. The
 * order matters because each factory receives providers created before it. createRequestMetadata
 * and createSignalsInfo build their objects directly on each call.
 */
package unnamed;

import dagger.Lazy;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SignalsComponent extends SignalsComponentBase {
    public final AppComponent appComponent;
    public final SignalsModule signalsModule;
    public Lazy<ConfigSignal> configProvider;
    public Lazy<String> packageNameProvider;
    public Lazy<BatchSignal> batchProvider;
    public Lazy<Integer> versionCodeProvider;
    public Lazy<DeviceInfoSignal> deviceInfoProvider;
    public Lazy<BuildUrlSignal> buildUrlProvider;
    public Lazy<PreProcessSignal> preProcessProvider;
    public Lazy<Boolean> enabledProvider;
    public Lazy<ApplicationInfo> applicationInfoProvider;
    public Lazy<TimeoutSignal> timeoutProvider;
    public Lazy<NetworkSignal> networkProvider;
    public Lazy<IdentitySignal> identityProvider;
    public Lazy<String> sdkNameProvider;
    public Lazy<SignalSource> gmsSignalsProvider;
    public Lazy<SignalSource> buildUrlSignalProvider;
    public Lazy<SignalSource> httpSignalProvider;
    public Lazy<SignalSource> preProcessSignalProvider;
    public Lazy<Map<SignalStage, SignalSource>> signalProvidersByKey;
    public Lazy<Set<SignalHolder<SignalPayload>>> signalProviderSet;
    public Lazy<Set<SignalHolder<SignalPayload>>> aggregatedSignalSet;
    public Lazy signalsBuilderProvider;
    public Lazy<Signals> signalsProvider;

    public SignalsComponent(AppComponent component, SignalsModule module, SignalsComponentKey key) {
        super();
        this.appComponent = component;
        this.signalsModule = module;
        this.configProvider = new ConfigSignalFactory(ClockFactoryHolder.instance, this.appComponent.contextProvider, this.appComponent.scheduledExecutorProvider, (Lazy) ExecutorFactoryHolder.instance);
        // Kept in a local so the same package-name factory instance backs packageNameProvider and
        // is passed to batchProvider; preProcessProvider below receives it too, through
        // packageNameProvider.
        PackageNameFactory packageNameFactory = new PackageNameFactory(module);
        this.packageNameProvider = packageNameFactory;
        this.batchProvider = new BatchSignalFactory(BatchSourceFactoryHolder.instance, this.appComponent.contextProvider, packageNameFactory, ExecutorFactoryHolder.instance);
        // The same version-code factory instance is passed to deviceInfoProvider.
        VersionCodeFactory versionCodeFactory = new VersionCodeFactory(module);
        this.versionCodeProvider = versionCodeFactory;
        this.deviceInfoProvider = new DeviceInfoSignalFactory(ClockFactoryHolder.instance, versionCodeFactory, this.appComponent.contextProvider, this.appComponent.runtimeStateProvider, this.appComponent.scheduledExecutorProvider, ExecutorFactoryHolder.instance);
        this.buildUrlProvider = new BuildUrlSignalFactory(BuildUrlSourceFactoryHolder.instance, ExecutorFactoryHolder.instance, this.appComponent.contextProvider);
        this.preProcessProvider = new PreProcessSignalFactory(PreProcessSourceFactoryHolder.instance, ExecutorFactoryHolder.instance, this.packageNameProvider);
        this.enabledProvider = new EnabledFlagFactory(module);
        ApplicationInfoFactory applicationInfoFactory = new ApplicationInfoFactory(module);
        this.applicationInfoProvider = applicationInfoFactory;
        this.timeoutProvider = new TimeoutSignalFactory(this.appComponent.identifierClientProvider, this.appComponent.scheduledExecutorProvider, this.enabledProvider, applicationInfoFactory);
        this.networkProvider = new NetworkSignalFactory(NetworkSourceFactoryHolder.instance, this.appComponent.scheduledExecutorProvider, this.appComponent.contextProvider);
        this.identityProvider = new IdentitySignalFactory(ExecutorFactoryHolder.instance);
        this.sdkNameProvider = new SdkNameFactory(module);
        // The four stage sources are scoped providers, and they become the values of the stage map
        // built below.
        this.gmsSignalsProvider = ScopedProvider.of(GmsSignalSourceFactory.instance);
        this.buildUrlSignalProvider = ScopedProvider.of(BuildUrlSignalSourceFactory.instance);
        this.httpSignalProvider = ScopedProvider.of(HttpSignalSourceFactory.instance);
        this.preProcessSignalProvider = ScopedProvider.of(PreProcessSignalSourceFactory.instance);

        // Sized for four entries, one per stage put below. Each key and provider is passed through
        // the null check right before its map insertion.
        MapProviderBuilder builder = MapProviderFactory.builder(4);
        Preconditions2.checkNotNull(SignalStage.GMS_SIGNALS, "key");
        Preconditions2.checkNotNull(this.gmsSignalsProvider, "provider");
        builder.map.put(SignalStage.GMS_SIGNALS, this.gmsSignalsProvider);
        Preconditions2.checkNotNull(SignalStage.BUILD_URL, "key");
        Preconditions2.checkNotNull(this.buildUrlSignalProvider, "provider");
        builder.map.put(SignalStage.BUILD_URL, this.buildUrlSignalProvider);
        Preconditions2.checkNotNull(SignalStage.HTTP, "key");
        Preconditions2.checkNotNull(this.httpSignalProvider, "provider");
        builder.map.put(SignalStage.HTTP, this.httpSignalProvider);
        Preconditions2.checkNotNull(SignalStage.PRE_PROCESS, "key");
        Preconditions2.checkNotNull(this.preProcessSignalProvider, "provider");
        builder.map.put(SignalStage.PRE_PROCESS, this.preProcessSignalProvider);
        // build returns the map provider typed as Lazy; the cast gives the concrete
        // MapProviderFactory that is handed to SignalSetFactory.
        this.signalProvidersByKey = builder.build();
        MapProviderFactory signalMapFactory = (MapProviderFactory) this.signalProvidersByKey;

        this.signalProviderSet = ScopedProvider.of(
                new SignalSetFactory(this.sdkNameProvider, this.appComponent.contextProvider, (Lazy) ExecutorFactoryHolder.instance, signalMapFactory)
        );

        // The only contribution added is the scoped signal set, appended to the builder's
        // providers list.
        SetProviderBuilder setBuilder = SetProviderFactory.builder(0, 1);
        setBuilder.providers.add(this.signalProviderSet);
        this.aggregatedSignalSet = setBuilder.build();
        SetProviderFactory signalSetFactory = (SetProviderFactory) this.aggregatedSignalSet;

        // signalsBuilderProvider is declared as a raw Lazy, so it is cast back to
        // SignalsBuilderFactory before being passed to SignalsFactory.
        this.signalsBuilderProvider = new SignalsBuilderFactory(signalSetFactory);
        SignalsBuilderFactory signalsBuilderFactory = (SignalsBuilderFactory) this.signalsBuilderProvider;
        // The last link in the chain; this scoped provider is the one getSignals reads.
        this.signalsProvider = ScopedProvider.of(
                new SignalsFactory(ExecutorFactoryHolder.instance, this.appComponent.scheduledExecutorProvider, signalsBuilderFactory)
        );
    }

    @Override
    public final Signals getSignals() {
        // Resolving this provider pulls on the whole chain built in the constructor.
        return this.signalsProvider.get();
    }

    public final RequestMetadata createRequestMetadata() {
        // The client, executor and scopes are created or read on each call rather than taken from
        // the provider graph.
        MetadataClient metadata = new MetadataClient();
        Preconditions2.checkNotNull(metadata, "Cannot return null from a non-@Nullable @Provides method");
        ListeningExecutor executor = ExecutorFactory.executor();
        // Scopes come from the module's params and go through the null check before use.
        List<String> scopes = this.signalsModule.params.scopes;
        Preconditions2.checkNotNull(scopes, "Cannot return null from a non-@Nullable @Provides method");
        return new RequestMetadata(metadata, executor, scopes);
    }

    public final SignalsInfo createSignalsInfo() {
        Clock clock = ClockFactory.clock();
        ListeningExecutor executor = ExecutorFactory.executor();
        // Bundle.getString yields null when the key is absent, and that value is what goes to the
        // null check below.
        String userId = this.signalsModule.params.extras.getString("");
        Preconditions2.checkNotNull(userId, "Cannot return null from a non-@Nullable @Provides method");
        String str = (String) userId;
        // packageInfo is passed on without a null check, unlike the user id.
        PackageInfo packageInfo = this.signalsModule.params.packageInfo;
        return new SignalsInfo(clock, executor, str, packageInfo);
    }
}

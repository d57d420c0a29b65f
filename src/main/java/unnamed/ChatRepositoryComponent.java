/*
 * Wires the provider graph for a signal-collection and ad-request pipeline in one constructor. It
 * builds a client session and its context, a channel router over two handlers, and a signal
 * dispatcher that fans out to a listener set. Thirty bundle signal sources are merged by a
 * collector, and the chain ends in an ad request handler and a signal result provider. Each
 * factory is built from providers assigned earlier in the constructor and from shared bindings
 * read off the parent AppComponent, so statement order follows dependency order. Every node of the
 * graph stays reachable through a public dagger Lazy field.
 */
package unnamed;

import dagger.Lazy;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class ChatRepositoryComponent extends BaseComponent {
    /**
     * The only final field; the constructor reads the parent's shared bindings through it, such as
     * application context, clock, executors, version info, settings store, and the SDK and app
     * signal caches.
     */
    public final AppComponent appComponent;
    public Lazy<String> moduleStringProvider;
    public Lazy<ClientSession> clientSessionProvider;
    public Lazy<Context> sessionContextProvider;
    public Lazy<String> contextStringProvider;
    public Lazy<RequestConfig.Builder> requestConfigProvider;
    public Lazy<String> defaultStringProvider;
    public Lazy<RequestEnvironment> requestEnvironmentProvider;
    /**
     * Both handler fields are also entered into the channel-keyed map built in the constructor,
     * under SIGNALS and RENDERER respectively.
     */
    public Lazy<ChannelHandler> signalsHandlerProvider;
    public Lazy<ChannelHandler> rendererHandlerProvider;
    public Lazy<Map<ChatChannel, ChannelHandler>> channelHandlerMapProvider;
    public Lazy<ChannelRouter> channelRouterProvider;
    /**
     * Filled by a set factory that pairs the channel router with the BACKGROUND executor; it is
     * one of the two collection entries merged into signalListenersProvider.
     */
    public Lazy<Set<ExecutorListener<SignalListener>>> routerListenersProvider;
    public Lazy<TimingListener> timingListenerProvider;
    public Lazy timingListenerSetProvider;
    public Lazy<TimingMonitor> timingMonitorProvider;
    public Lazy<ExecutorListener<SignalListener>> timingMonitorListenerProvider;
    public Lazy<ConfigListener> configListenerProvider;
    public Lazy<Set<ExecutorListener<SignalListener>>> configListenersProvider;
    public Lazy<SignalStore> signalStoreProvider;
    public Lazy<SignalStoreListener> signalStoreListenerProvider;
    public Lazy<ExecutorListener<SignalListener>> signalStoreEntryProvider;
    /**
     * Merges two collection providers (router listeners and config listeners) with two single
     * entries (timing monitor entry and signal store entry); the dispatcher reaches them through
     * listenerDispatcherProvider.
     */
    public Lazy<Set<ExecutorListener<SignalListener>>> signalListenersProvider;
    public Lazy listenerDispatcherProvider;
    public Lazy<SignalDispatcher> signalDispatcherProvider;
    public Lazy<DeviceInfo> deviceInfoProvider;
    public Lazy<AdConfiguration> adConfigurationProvider;
    public Lazy<SignalGenerator> signalGeneratorProvider;
    public Lazy<SignalSource> signalSourceProvider;
    public Lazy<Context> moduleContextProvider;
    public Lazy<ApplicationInfo> applicationInfoProvider;
    public Lazy<PackageInfo> packageInfoProvider;
    public Lazy<PendingResult<String>> asyncStringProvider;
    public Lazy<ClientCapabilities> clientCapabilitiesProvider;
    public Lazy<ClientSettings> clientSettingsProvider;
    public Lazy<RequestParams> requestParamsProvider;
    public Lazy<CacheState> cacheStateProvider;
    public Lazy<CacheManager> cacheManagerProvider;
    public Lazy<String> cachedStringProvider;
    public Lazy<ClientState> clientStateProvider;
    public Lazy<CacheSignalSource> cacheSignalSourceProvider;
    public Lazy<SdkSignalSource> sdkSignalSourceProvider;
    public Lazy<ParamsSignalSource> paramsSignalSourceProvider;
    /**
     * Read by two signal sources, the flag source and the flag-set source, so both see the same
     * flags value from requestModule.
     */
    public Lazy<Set<String>> flagsProvider;
    public Lazy<FlagSignalSource> flagSignalSourceProvider;
    public Lazy<SettingsSignalSource> settingsSignalSourceProvider;
    public Lazy<ContextSignalSource> contextSignalSourceProvider;
    public Lazy flagSetSignalSourceProvider;
    public Lazy<Bundle> moduleBundleProvider;
    public Lazy<ExtrasSignalSource> extrasSignalSourceProvider;
    public Lazy<DeviceSignalSource> deviceSignalSourceProvider;
    public Lazy<PackageSignalSource> packageSignalSourceProvider;
    public Lazy<AppContextSignalSource> appContextSignalSourceProvider;
    /**
     * Built from ValueFactory.createNullable(null), as optionalSettingsProvider is; each of the
     * two feeds exactly one signal source.
     */
    public Lazy<OptionalConfig> optionalConfigProvider;
    public Lazy<OptionalConfigSignalSource> optionalConfigSignalSourceProvider;
    public Lazy<BackgroundParamsSignalSource> backgroundParamsSignalSourceProvider;
    public Lazy<BackgroundContextSignalSource> backgroundContextSignalSourceProvider;
    public Lazy<PendingResult<String>> asyncIdentifierProvider;
    public Lazy<IdentifierSignalSource> identifierSignalSourceProvider;
    public Lazy<VersionSignalSource> versionSignalSourceProvider;
    public Lazy<NetworkSignalSource> networkSignalSourceProvider;
    public Lazy<BackgroundSignalSource> backgroundSignalSourceProvider;
    public Lazy<PreferencesSignalSource> preferencesSignalSourceProvider;
    public Lazy<ExecutorSignalSource> executorSignalSourceProvider;
    public Lazy<ConsentSignalSource> consentSignalSourceProvider;
    public Lazy<EnvironmentSignalSource> environmentSignalSourceProvider;
    public Lazy<ClientSignalSource> clientSignalSourceProvider;
    public Lazy<String> requestStringProvider;
    public Lazy<SettingsSnapshot> settingsSnapshotProvider;
    public Lazy<RequestSignalSource> requestSignalSourceProvider;
    public Lazy<ScheduledSignalSource> scheduledSignalSourceProvider;
    public Lazy<AppStateSignalSource> appStateSignalSourceProvider;
    public Lazy<OptionalSettings> optionalSettingsProvider;
    public Lazy<OptionalSettingsSignalSource> optionalSettingsSignalSourceProvider;
    public Lazy<DefaultStringSignalSource> defaultStringSignalSourceProvider;
    /**
     * Thirty single providers; two of them, sdkSignalCacheProvider and appSignalCacheProvider,
     * come straight from the parent component rather than being built here.
     */
    public Lazy<Set<BundleSignalSource<? extends BundleSignal<Bundle>>>> bundleSignalSourcesProvider;
    public Lazy<BundleSignalCollector<Bundle>> bundleSignalCollectorProvider;
    public Lazy<AdRequestHandler> adRequestHandlerProvider;
    /**
     * End of the chain: combines the signal dispatcher, the signal source and the ad request
     * handler, which in turn pulls in the bundle collector.
     */
    public Lazy<PendingResult<SignalResult>> signalResultProvider;

    /**
     * Each module argument goes only to specific factories: requestModule to request config, flags
     * and request string; listenerModule to the config listener set; contextModule to module
     * string, module context, request params, cached string and module bundle; clientModule to
     * session, session context, capabilities and settings.
     */
    public ChatRepositoryComponent(AppComponent appComponent, RequestModule requestModule, ConfigModule configModule,
            ListenerModule listenerModule, ContextModule contextModule, ClientModule clientModule) {
        super();
        // Assigned before anything else because every later factory reads parent bindings through
        // this.appComponent.
        this.appComponent = appComponent;
        // Kept in a local as well so ClientSessionFactory receives the concrete factory; the same
        // object backs moduleStringProvider, later read by the app-context signal source.
        ModuleStringFactory moduleStringFactory = new ModuleStringFactory(contextModule);
        this.moduleStringProvider = moduleStringFactory;
        // The session combines the parent's session builder with the module string;
        // sessionContextProvider, derived from it next, is the input most signal sources below
        // share, so these two steps must stay ahead of them.
        this.clientSessionProvider = ScopedProvider.wrap(
                new ClientSessionFactory(clientModule, this.appComponent.sessionBuilderProvider, moduleStringFactory));
        SessionContextFactory sessionContextFactory = new SessionContextFactory(clientModule, this.clientSessionProvider);
        this.sessionContextProvider = sessionContextFactory;
        this.contextStringProvider = new ContextStringFactory(sessionContextFactory);
        this.requestConfigProvider = ScopedProvider.wrap(new RequestConfigFactory(requestModule));
        this.defaultStringProvider = ScopedProvider.wrap(DefaultStringFactory.INSTANCE);
        // Needs the context string, request config and default string assigned just above; if
        // those assignments moved below, this factory would receive null fields.
        this.requestEnvironmentProvider = ScopedProvider.wrap(RequestEnvironmentFactory.create(
                this.appComponent.contextProvider, this.contextStringProvider, this.appComponent.versionInfoProvider,
                this.requestConfigProvider, this.defaultStringProvider));
        this.signalsHandlerProvider = ScopedProvider.wrap(SignalsHandlerFactory.INSTANCE);
        this.rendererHandlerProvider = ScopedProvider.wrap(RendererHandlerFactory.INSTANCE);

        // Handlers keyed by channel
        ProviderMapBuilder mapBuilder = ProviderMapFactory.builder(2);
        // Key and provider go through checkNotNull before each put, so both handler fields must
        // already be assigned at this point.
        Preconditions2.checkNotNull(ChatChannel.SIGNALS, "key");
        Preconditions2.checkNotNull(this.signalsHandlerProvider, "provider");
        mapBuilder.map.put(ChatChannel.SIGNALS, this.signalsHandlerProvider);
        Preconditions2.checkNotNull(ChatChannel.RENDERER, "key");
        Preconditions2.checkNotNull(this.rendererHandlerProvider, "provider");
        mapBuilder.map.put(ChatChannel.RENDERER, this.rendererHandlerProvider);
        // builder(2) matches the two entries put; the built map becomes the router's second input,
        // after the request environment.
        ProviderMapFactory channelHandlerMap = mapBuilder.build();
        this.channelHandlerMapProvider = channelHandlerMap;

        ChannelRouterFactory channelRouterFactory = new ChannelRouterFactory(this.requestEnvironmentProvider, channelHandlerMap);
        this.channelRouterProvider = channelRouterFactory;
        // Pairs the router factory with the BACKGROUND executor to form the first collection entry
        // of the dispatcher's listener set.
        this.routerListenersProvider = ScopedProvider.wrap(
                new SignalListenerSetFactory((Lazy) ExecutorProviders.BACKGROUND, channelRouterFactory));
        this.timingListenerProvider = ScopedProvider.wrap(new TimingListenerFactory(this.appComponent.timingSourceProvider));
        // builder(1, 0) means one single entry, TimingListenerModule.DEFAULT, and no collection
        // entries; in every builder here the two counts equal the individual and collection adds
        // that follow.
        ProviderSetBuilder timingSetBuilder = ProviderSetFactory.builder(1, 0);
        timingSetBuilder.individualProviders.add(TimingListenerModule.DEFAULT);
        ProviderSetFactory timingListenerSet = timingSetBuilder.build();
        this.timingListenerSetProvider = timingListenerSet;
        // The monitor combines the scoped timing listener, the one-entry set above and the parent
        // clock; the next step turns it into a listener entry bound to the BACKGROUND executor.
        this.timingMonitorProvider = ScopedProvider.wrap(
                new TimingMonitorFactory(this.timingListenerProvider, timingListenerSet, this.appComponent.clockProvider));
        this.timingMonitorListenerProvider = ScopedProvider.wrap(
                new TimingListenerEntryFactory(this.timingMonitorProvider, (Lazy) ExecutorProviders.BACKGROUND));
        this.configListenerProvider = ScopedProvider.wrap(new ConfigListenerFactory(
                this.appComponent.configSourceProvider, this.appComponent.networkPluginProvider));
        // Not wrapped with ScopedProvider, unlike the config listener it draws from;
        // listenerModule, that listener and the BACKGROUND executor go into the set factory.
        this.configListenersProvider = new ConfigListenerSetFactory(listenerModule, this.configListenerProvider,
                (Lazy) ExecutorProviders.BACKGROUND);
        this.signalStoreProvider = ScopedProvider.wrap(SignalStoreFactory.INSTANCE);
        // The store listener reads the scoped signal store, and the entry built next binds it to
        // the BACKGROUND executor as a single listener entry.
        SignalStoreListenerFactory signalStoreListenerFactory = new SignalStoreListenerFactory(this.signalStoreProvider);
        this.signalStoreListenerProvider = signalStoreListenerFactory;
        this.signalStoreEntryProvider = ScopedProvider.wrap(
                new SignalStoreEntryFactory(signalStoreListenerFactory, (Lazy) ExecutorProviders.BACKGROUND));

        // All listeners notified by the signal dispatcher
        ProviderSetBuilder listenerSetBuilder = ProviderSetFactory.builder(2, 2);
        // Two collection adds and two individual adds, matching builder(2, 2); the dispatcher sees
        // these four providers only through this set via ListenerDispatcherFactory.
        listenerSetBuilder.collectionProviders.add(this.routerListenersProvider);
        listenerSetBuilder.individualProviders.add(this.timingMonitorListenerProvider);
        listenerSetBuilder.collectionProviders.add(this.configListenersProvider);
        listenerSetBuilder.individualProviders.add(this.signalStoreEntryProvider);
        ProviderSetFactory signalListeners = listenerSetBuilder.build();
        this.signalListenersProvider = signalListeners;
        ListenerDispatcherFactory listenerDispatcherFactory = new ListenerDispatcherFactory(signalListeners);
        this.listenerDispatcherProvider = listenerDispatcherFactory;
        // Combines the BACKGROUND executor, the parent's scheduled executor and the listener
        // dispatcher; the async string, ad request handler and signal result providers all take
        // this dispatcher.
        this.signalDispatcherProvider = ScopedProvider.wrap(new SignalDispatcherFactory(ExecutorProviders.BACKGROUND,
                this.appComponent.scheduledExecutorProvider, listenerDispatcherFactory));

        this.deviceInfoProvider = new DeviceInfoFactory(this.appComponent.contextProvider);
        // Takes context, device and build info plus three ad-config providers from the parent; the
        // generator then joins both executors, device info and this configuration, and the signal
        // source wraps the generator for the signal result provider only.
        AdConfigurationFactory adConfigurationFactory = AdConfigurationFactory.create(this.appComponent.contextProvider,
                this.appComponent.deviceProvider, BuildInfoFactory.INSTANCE, this.appComponent.adConfigStoreProvider,
                this.appComponent.adConfigCacheProvider, this.appComponent.adConfigLoaderProvider);
        this.adConfigurationProvider = adConfigurationFactory;
        SignalGeneratorFactory signalGeneratorFactory = new SignalGeneratorFactory(
                this.appComponent.scheduledExecutorProvider, ExecutorProviders.BACKGROUND, this.deviceInfoProvider,
                adConfigurationFactory);
        this.signalGeneratorProvider = signalGeneratorFactory;
        this.signalSourceProvider = new SignalSourceFactory((Lazy) ExecutorProviders.BACKGROUND, signalGeneratorFactory);
        // Scoped module context from contextModule and the session context; application info,
        // package info, the async string, the context source and the request source all read it.
        this.moduleContextProvider = ScopedProvider.wrap(new ModuleContextFactory(contextModule, this.sessionContextProvider));
        ApplicationInfoFactory applicationInfoFactory = new ApplicationInfoFactory(this.moduleContextProvider);
        this.applicationInfoProvider = applicationInfoFactory;
        this.packageInfoProvider = ScopedProvider.wrap(
                new PackageInfoFactory(this.moduleContextProvider, applicationInfoFactory));
        this.asyncStringProvider = ScopedProvider.wrap(
                new AsyncStringFactory(this.signalDispatcherProvider, this.moduleContextProvider));
        this.clientCapabilitiesProvider = new ClientCapabilitiesFactory(clientModule, this.clientSessionProvider);
        this.clientSettingsProvider = new ClientSettingsFactory(clientModule, this.clientSessionProvider);
        RequestParamsFactory requestParamsFactory = new RequestParamsFactory(contextModule);
        this.requestParamsProvider = requestParamsFactory;
        // Cache chain: the state uses clock, client settings and request params; the manager uses
        // clock and state; the cached string uses contextModule and the manager and then feeds the
        // cache and settings sources.
        this.cacheStateProvider = ScopedProvider.wrap(new CacheStateFactory(this.appComponent.clockProvider,
                this.clientSettingsProvider, requestParamsFactory));
        this.cacheManagerProvider = ScopedProvider.wrap(
                new CacheManagerFactory(this.appComponent.clockProvider, this.cacheStateProvider));
        this.cachedStringProvider = new CachedStringFactory(contextModule, this.cacheManagerProvider);
        this.clientStateProvider = ScopedProvider.wrap(
                new ClientStateFactory(this.sessionContextProvider, this.clientSettingsProvider));
        // Five inputs, among them the parent's cache source and the scoped client state built just
        // above.
        this.cacheSignalSourceProvider = CacheSignalSourceFactory.create(this.cachedStringProvider,
                this.appComponent.cacheSourceProvider, this.cacheManagerProvider, this.clientStateProvider,
                this.requestParamsProvider);
        this.sdkSignalSourceProvider = new SdkSignalSourceFactory(this.appComponent.sdkSignalCacheProvider,
                this.requestParamsProvider, this.sessionContextProvider, this.appComponent.sdkEnvironmentProvider);
        this.paramsSignalSourceProvider = new ParamsSignalSourceFactory(this.requestParamsProvider);
        this.flagsProvider = ScopedProvider.wrap(new FlagsFactory(requestModule));
        this.flagSignalSourceProvider = new FlagSignalSourceFactory(this.appComponent.taskExecutorProvider,
                this.sessionContextProvider, this.flagsProvider);
        this.settingsSignalSourceProvider = new SettingsSignalSourceFactory(this.cachedStringProvider,
                this.appComponent.taskExecutorProvider, this.appComponent.settingsStoreProvider);
        this.contextSignalSourceProvider = new ContextSignalSourceFactory(this.moduleContextProvider,
                ExecutorProviders.BACKGROUND);
        this.flagSetSignalSourceProvider = new FlagSetSignalSourceFactory(this.flagsProvider);
        ModuleBundleFactory moduleBundleFactory = new ModuleBundleFactory(contextModule);
        this.moduleBundleProvider = moduleBundleFactory;
        this.extrasSignalSourceProvider = new ExtrasSignalSourceFactory(ExecutorProviders.BACKGROUND, moduleBundleFactory);
        this.deviceSignalSourceProvider = new DeviceSignalSourceFactory(this.sessionContextProvider,
                ExecutorProviders.BACKGROUND);
        this.packageSignalSourceProvider = new PackageSignalSourceFactory(this.applicationInfoProvider,
                this.packageInfoProvider);
        this.appContextSignalSourceProvider = new AppContextSignalSourceFactory(this.appComponent.contextProvider,
                this.moduleStringProvider);
        // The assignment expression stores the nullable value factory in the field and hands the
        // same object, cast to Provider2, to the signal source; optional settings repeat this
        // pattern.
        Provider2 optionalConfig = (Provider2) (this.optionalConfigProvider = ValueFactory.createNullable(null));
        this.optionalConfigSignalSourceProvider = new OptionalConfigSignalSourceFactory(optionalConfig);
        this.backgroundParamsSignalSourceProvider = new BackgroundParamsSignalSourceFactory(ExecutorProviders.BACKGROUND,
                this.requestParamsProvider);
        this.backgroundContextSignalSourceProvider = new BackgroundContextSignalSourceFactory(
                ExecutorProviders.BACKGROUND, this.sessionContextProvider);
        // Scoped identifier result built from the parent's identifier client, the session context
        // and the BACKGROUND executor; the identifier signal source reads it next.
        this.asyncIdentifierProvider = ScopedProvider.wrap(new AsyncIdentifierFactory(
                this.appComponent.identifierClientProvider, this.sessionContextProvider, ExecutorProviders.BACKGROUND));
        this.identifierSignalSourceProvider = new IdentifierSignalSourceFactory(this.asyncIdentifierProvider,
                (Lazy) ExecutorProviders.BACKGROUND);
        this.versionSignalSourceProvider = new VersionSignalSourceFactory(ExecutorProviders.BACKGROUND,
                this.sessionContextProvider, this.appComponent.versionInfoProvider);
        this.networkSignalSourceProvider = new NetworkSignalSourceFactory(ExecutorProviders.BACKGROUND,
                this.sessionContextProvider);
        this.backgroundSignalSourceProvider = new BackgroundSignalSourceFactory(ExecutorProviders.BACKGROUND);
        this.preferencesSignalSourceProvider = new PreferencesSignalSourceFactory(this.appComponent.preferencesProvider,
                ExecutorProviders.BACKGROUND, this.sessionContextProvider);
        this.executorSignalSourceProvider = new ExecutorSignalSourceFactory(ExecutorProviders.BACKGROUND);
        this.consentSignalSourceProvider = new ConsentSignalSourceFactory(ExecutorProviders.BACKGROUND,
                this.appComponent.consentStateProvider);
        this.environmentSignalSourceProvider = new EnvironmentSignalSourceFactory((Lazy) ExecutorProviders.BACKGROUND,
                this.appComponent.sdkEnvironmentProvider);
        // Five inputs: the parent's client signal input and scheduled executor, plus client
        // capabilities, application info and request params.
        this.clientSignalSourceProvider = ClientSignalSourceFactory.create(this.appComponent.clientSignalInputProvider,
                this.appComponent.scheduledExecutorProvider, this.clientCapabilitiesProvider,
                this.applicationInfoProvider, this.requestParamsProvider);
        this.requestStringProvider = ScopedProvider.wrap(new RequestStringFactory(requestModule));
        this.settingsSnapshotProvider = ScopedProvider.wrap(
                new SettingsSnapshotFactory(this.appComponent.settingsStoreProvider));
        // Seven inputs; the request string and settings snapshot come from the two scoped
        // providers created just before it.
        this.requestSignalSourceProvider = RequestSignalSourceFactory.create(ExecutorProviders.BACKGROUND,
                this.appComponent.scheduledExecutorProvider, this.requestStringProvider,
                this.appComponent.requestSignalInputProvider, this.moduleContextProvider, this.requestParamsProvider,
                this.settingsSnapshotProvider);
        this.scheduledSignalSourceProvider = new ScheduledSignalSourceFactory(this.sessionContextProvider,
                this.appComponent.scheduledExecutorProvider, (Lazy) ExecutorProviders.BACKGROUND);
        this.appStateSignalSourceProvider = new AppStateSignalSourceFactory(ExecutorProviders.BACKGROUND,
                this.sessionContextProvider);
        Provider2 optionalSettings = (Provider2) (this.optionalSettingsProvider = ValueFactory.createNullable(null));
        this.optionalSettingsSignalSourceProvider = new OptionalSettingsSignalSourceFactory(optionalSettings);
        this.defaultStringSignalSourceProvider = new DefaultStringSignalSourceFactory(this.defaultStringProvider);

        // All bundle signal sources gathered by the collector
        ProviderSetBuilder signalSourceSetBuilder = ProviderSetFactory.builder(30, 0);
        // Thirty individual adds match builder(30, 0); every signal source built above is entered
        // here.
        signalSourceSetBuilder.individualProviders.add(this.cacheSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.sdkSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.paramsSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.flagSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.settingsSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.contextSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.flagSetSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.extrasSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.deviceSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.packageSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.appContextSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.optionalConfigSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.backgroundParamsSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.backgroundContextSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.identifierSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.versionSignalSourceProvider);
        // Taken straight from the parent; the same cache also feeds the SDK signal source, so it
        // contributes both directly and through that source.
        signalSourceSetBuilder.individualProviders.add(this.appComponent.sdkSignalCacheProvider);
        signalSourceSetBuilder.individualProviders.add(this.networkSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.appComponent.appSignalCacheProvider);
        signalSourceSetBuilder.individualProviders.add(this.backgroundSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.preferencesSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.executorSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.consentSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.environmentSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.clientSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.requestSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.scheduledSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.appStateSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.optionalSettingsSignalSourceProvider);
        signalSourceSetBuilder.individualProviders.add(this.defaultStringSignalSourceProvider);
        ProviderSetFactory bundleSignalSources = signalSourceSetBuilder.build();
        this.bundleSignalSourcesProvider = bundleSignalSources;
        // Combines the BACKGROUND executor with the thirty-entry set; the local keeps the concrete
        // collector type for the ad request handler.
        BundleSignalCollectorFactory bundleSignalCollectorFactory = (BundleSignalCollectorFactory) (this.bundleSignalCollectorProvider =
                new BundleSignalCollectorFactory<>((Lazy) ExecutorProviders.BACKGROUND, bundleSignalSources));
        // Ten inputs, ending with the bundle collector; the resulting handler is the last input to
        // the signal result provider.
        AdRequestHandlerFactory adRequestHandlerFactory = AdRequestHandlerFactory.create(this.signalDispatcherProvider,
                this.appComponent.versionInfoProvider, this.applicationInfoProvider, this.contextStringProvider,
                EmptyValueFactory.INSTANCE, this.packageInfoProvider, this.asyncStringProvider,
                this.clientCapabilitiesProvider, this.defaultStringProvider, bundleSignalCollectorFactory);
        this.adRequestHandlerProvider = adRequestHandlerFactory;
        // Final wiring step: dispatcher, signal source and ad request handler, all assigned above,
        // combine into the scoped signal result.
        this.signalResultProvider = ScopedProvider.wrap(new SignalResultFactory(this.signalDispatcherProvider,
                this.signalSourceProvider, adRequestHandlerFactory));
    }
}

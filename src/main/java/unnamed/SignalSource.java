package unnamed;

/** Ads internals type used by AdServiceProvider, ChatRepositoryComponent, JsBridgeProvider, SignalDataFactory. */
public interface SignalSource<T> {
}

package unnamed;

/** A factory of ad components for an ad type, its adapter and its listener (ProvidedNullableFactory's alternative to PresenterBinder). */
public interface GenericComponentFactory<AdT, AdapterT, ListenerT> {
}

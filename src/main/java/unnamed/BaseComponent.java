package unnamed;

/** Ads internals type used by ChatRepositoryComponent, ListenerBase. */
public abstract class BaseComponent {
}

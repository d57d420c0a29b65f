package unnamed;

/** Ads internals type used by ChatRepositoryComponent, SetFactory. */
public class ConfigListener {
}

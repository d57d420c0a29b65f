package unnamed;

/** Ads internals type used by ServiceHolder. */
public class ServiceHolderBuilder {
}

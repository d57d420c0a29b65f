package unnamed;

/** Ads internals type used by ExtraFactory. */
public class BinderClient {
}

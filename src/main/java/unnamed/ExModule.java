package unnamed;

/** Ads internals type used by ExProvider. */
public class ExModule {
}

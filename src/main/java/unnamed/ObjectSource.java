package unnamed;

/** Ads internals type used by AdsFlagsLoader. */
public interface ObjectSource {
}

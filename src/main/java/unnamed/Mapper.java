package unnamed;

/** Ads internals type used by AdRequestMapper, ChainedCallback, ErrorPropagatingFunction, MapFlowable. */
public interface Mapper {
}

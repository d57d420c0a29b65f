package unnamed;

/** Ads internals type used by ServiceFactory, StationListLoader. */
public class Storage {
}

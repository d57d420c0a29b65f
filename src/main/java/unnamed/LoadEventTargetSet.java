package unnamed;

/** Ads internals type used by EventSetFactory. */
public class LoadEventTargetSet {
}

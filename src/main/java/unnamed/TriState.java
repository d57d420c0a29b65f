package unnamed;

/** Ads internals type used by BooleanSignalTask. */
public class TriState {
}

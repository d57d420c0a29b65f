package unnamed;

/** Ads internals type used by ErrorPropagatingFunction. */
public class ResultSink {
}

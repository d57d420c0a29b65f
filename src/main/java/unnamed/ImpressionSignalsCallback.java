package unnamed;

/** Ads internals type used by PublisherSignalsLoader. */
public class ImpressionSignalsCallback {
}

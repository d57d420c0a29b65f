package unnamed;

/** Ads internals type used by TimestampAttributeTask. */
public abstract class AttributeTask {
}

package unnamed;

/** Ads internals type used by FieldProvider2, ValueProvider. */
public class ValueHolder {
}

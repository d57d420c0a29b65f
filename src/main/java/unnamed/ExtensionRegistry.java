package unnamed;

/** Ads internals type used by MessageSchema, ResponseWriteTask. */
public class ExtensionRegistry {
}

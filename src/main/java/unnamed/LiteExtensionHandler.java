package unnamed;

/** Extension handling of the lite runtime. */
public final class LiteExtensionHandler implements ExtensionHandler<Object> {
}

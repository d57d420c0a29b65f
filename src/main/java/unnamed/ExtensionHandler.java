package unnamed;

/** Handles the extensions of messages of one runtime. */
public interface ExtensionHandler<T> {
}

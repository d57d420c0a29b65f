package unnamed;

/** Ads internals type used by SessionFactory. */
public interface InjectFactory {
}

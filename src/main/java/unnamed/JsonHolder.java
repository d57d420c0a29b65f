package unnamed;

/** Ads internals type used by JsonObjectFactory. */
public class JsonHolder {
}

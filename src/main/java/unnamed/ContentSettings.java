package unnamed;

/** Ads internals type used by OptOutListener. */
public class ContentSettings {
}

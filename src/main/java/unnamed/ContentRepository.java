package unnamed;

/** Ads internals type used by ContentLoader. */
public class ContentRepository {
}

package unnamed;

/** Ads internals type used by ChatRepositoryComponent, ContentLoader. */
public class PendingResult<T> {
}

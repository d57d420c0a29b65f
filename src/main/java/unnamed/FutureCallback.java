package unnamed;

/** Ads internals type used by ToggleCallback. */
public interface FutureCallback<T> {
}

package unnamed;

/** Ads internals type used by AudioStateCallable. */
public class AudioHost {
}

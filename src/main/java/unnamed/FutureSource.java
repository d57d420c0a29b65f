package unnamed;

/** Ads internals type used by FutureUtils. */
public class FutureSource {
}

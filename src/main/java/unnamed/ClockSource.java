package unnamed;

/** Ads internals type used by FrFactory. */
public class ClockSource {
}

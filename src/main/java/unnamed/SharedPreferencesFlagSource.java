package unnamed;

/** Ads internals type used by AdsFlagsLoader. */
public class SharedPreferencesFlagSource {
}

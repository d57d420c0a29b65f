package unnamed;

/** Ads internals type used by ProvidedNullableFactory, SongHistoryFragment, StationClickListener. */
public class Params {
}

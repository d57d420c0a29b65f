package unnamed;

/** The stations of ActivityStations as a plain list (listingStyle "plain"): StationsFragment as it is. */
public class PlainStationsFragment extends StationsFragment {
}

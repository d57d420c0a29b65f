package unnamed;

/**
 * Entry given to a SeriesConfig; it is also one of the series' chart entries.
 */
public class SeriesEntry extends ChartEntry {
}

package unnamed;

/**
 * One entry of a chart series.
 */
public class ChartEntry {
}

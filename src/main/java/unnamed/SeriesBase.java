package unnamed;

import java.util.List;

/**
 * A chart series: its title and its entries.
 */
public abstract class SeriesBase {

    public abstract List<ChartEntry> getEntryList();

    public abstract String getTitle();
}

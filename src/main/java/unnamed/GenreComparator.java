package unnamed;

import com.quasato.RADYO.RadioStationManager;

import java.util.Comparator;

/** Sorts genres by their title in the app's language (GenreItem.compareWith). */
public class GenreComparator implements Comparator<GenreItem> {
    public final RadioStationManager manager;

    public GenreComparator(RadioStationManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(GenreItem a, GenreItem b) {
        // The order comes from compareWith alone; manager plays no part in it.
        return a.compareWith(b);
    }
}

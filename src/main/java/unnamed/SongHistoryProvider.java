package unnamed;

/** A view showing a song history entry (the long-pressed item of the history list). */
public interface SongHistoryProvider {
    /**
     * Returns the entry currently shown, which the long-press handler receives; may be null.
     */
    HistoryEntry getSongHistory();
}

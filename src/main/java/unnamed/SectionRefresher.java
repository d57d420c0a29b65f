package unnamed;

/**
 * A home hub section that RADYOMain keeps in sectionRefreshers (as a SectionLoader) and tells when
 * its content changed. Each section takes the call that concerns it; reload() passes on to them.
 */
public interface SectionRefresher extends SectionLoader {
    default void refresh() {
    }

    default void refreshRegions() {
    }

    default void onSongHistoryChanged() {
    }

    /**
     * The default runs all three hooks in order. A section overriding only one hook acts on that
     * call alone.
     */
    @Override
    default void reload() {
        refresh();
        refreshRegions();
        onSongHistoryChanged();
    }
}

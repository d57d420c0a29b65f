package unnamed;

/** A section screen that reloads its items: registered in RADYOMain.sectionRefreshers by key. */
public interface SectionLoader {
    void reload();
}

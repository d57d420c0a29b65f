package unnamed;

/** A page of the main pager that names itself (getSectionId) and can be told to refresh. */
public interface RadyoSection {
    String getSectionId();

    void refresh();
}

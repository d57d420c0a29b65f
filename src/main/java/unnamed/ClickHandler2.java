package unnamed;

/** A section of the main pager: refreshed on request, named by the tab it stands for. */
public interface ClickHandler2 {
    void refresh();

    String getFragmentName();
}

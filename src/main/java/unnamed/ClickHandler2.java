package unnamed;

/** A main-pager section fragment (BaseFragment): reloads its content and names itself. */
public interface ClickHandler2 {
    void refresh();

    String getFragmentName();
}

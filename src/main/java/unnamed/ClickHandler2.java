package unnamed;

/** A main-pager section fragment (BaseFragment): reloads its content and names itself. */
public interface ClickHandler2 extends PageKeyProvider {
    void refresh();

    String getFragmentName();

    /** The key under which the pager logs and restores the section: its name. */
    @Override
    default String getPageKey() {
        // The page key is the fragment name, so two sections sharing a name also share a key.
        return getFragmentName();
    }
}

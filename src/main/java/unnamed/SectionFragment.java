package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the home pager's hub sections (favourites, regions, store): the pager's visibility hint
 * arrives as setUserVisible, onSectionShown renews the section's header text, and the section
 * names itself for the screen tracking (getViewName / getScreenName). refreshPending asks the
 * sections to reload when they are shown next.
 */
public abstract class SectionFragment extends Fragment implements SectionRefresher {
    public static boolean refreshPending = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisible(isVisibleToUser);
    }

    public void setUserVisible(boolean isVisibleToUser) {
    }

    public void onSectionShown() {
    }

    public String getViewName() {
        return null;
    }

    public String getScreenName() {
        return getViewName();
    }
}

package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A page of the main pager (regions hub, favourites, store): told when it becomes visible to the
 * user, and when it is shown or resumed with its view in place. refreshPending asks every section
 * to rebuild on its next resume.
 */
public abstract class SectionFragment extends Fragment {

    public static boolean refreshPending = false;

    /** Called with the new visibility each time the pager changes it. */
    public void setUserVisible(boolean isVisibleToUser) {
    }

    /** Called when the section becomes visible with its view created. */
    public void onSectionShown() {
    }

    /** Called at each resume with the view created. */
    public void onResumeSection() {
    }

    public String getViewName() {
        return null;
    }

    public String getScreenName() {
        return getViewName();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisible(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            onSectionShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            onResumeSection();
        }
    }
}

package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the home pager's hub sections: the pager's visibility hint arrives as setVisibleToUser,
 * updateHeaderDescription renews the header text (language change), and each section names itself
 * for the event bus (uniqueOwnerIdentification) and the section list (getOwnerKey).
 */
public abstract class BaseSectionFragment extends Fragment {
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager's hint is forwarded, so sections override setVisibleToUser rather than this
        // method.
        super.setUserVisibleHint(isVisibleToUser);
        setVisibleToUser(isVisibleToUser);
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
    }

    public void updateHeaderDescription() {
    }

    /**
     * Must differ between sections, because the event bus tells owners apart by it.
     */
    public abstract String uniqueOwnerIdentification();

    public abstract String getOwnerKey();
}

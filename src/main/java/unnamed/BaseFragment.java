/*
 * Base fragment that saves its name as the last selected fragment whenever it becomes
 * user-visible. It also calls onLocaleChanged() on resume when the app language code differs from
 * the one captured at the previous pause. Subclasses override getFragmentName(), refresh() and
 * onLocaleChanged() as they need.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements ClickHandler2 {

    public static final String TAG = DeviceUtils.getClassTag(BaseFragment.class);

    public static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean debugEnabled) {
        BaseFragment.debugEnabled = debugEnabled;
    }

    public String lastPageId;

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Forwards to super only when the hint actually changes, but the preference write below
        // still runs on every visible call.
        if(getUserVisibleHint() != visible) {
            super.setUserVisibleHint(visible);
        }

        if(visible) {
            String fragmentName = getFragmentName();

            // The default getFragmentName() returns an empty string, not null, so even the default
            // writes an empty name.
            if(fragmentName != null) {
                AppSettings preferences = AppSettings.getInstance();
                preferences.putString("lastSelectedFragment", fragmentName, false);
            }
        }
    }

    @Override
    public void onPause() {
        // Captures the language code at pause so onResume can tell whether it changed while the
        // fragment was away.
        lastPageId = AppInfo.getInstance().languageCode;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // lastPageId is null before the first pause, so the first resume never triggers
        // onLocaleChanged().
        if (lastPageId != null && !lastPageId.equals(AppInfo.getInstance().languageCode)) {
            onLocaleChanged();
        }
    }

    public void onLocaleChanged() {

    }

    @Override
    public void refresh() {
    }

    @Override
    public String getFragmentName() {
        return "";
    }
}

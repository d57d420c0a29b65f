/*
 * Fragment pager with two fixed pages: store products at position 0 and store functions at
 * position 1, each with a localized title.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class StorePagerAdapter extends FragmentPagerAdapter {

    public StorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return AppInfo.localize("StoreGroupProducts");
            case 1:
                return AppInfo.localize("StoreGroupFunctions");
        }
        // Positions other than 0 and 1 get an empty title.
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new StoreProductsFragment();
                fragment.setRetainInstance(false);
                break;
            // Every position other than 0 yields the functions page, and getCount of 2 keeps the
            // pager from asking for positions beyond 1.
            default:
                fragment = new StoreFunctionsFragment();
                fragment.setRetainInstance(false);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}

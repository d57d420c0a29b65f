/*
 * Supplies the eight swipeable sections of a ViewPager, in the order held by a static key list.
 * getItem turns a position into a key, then returns the fragment already stored under that key in
 * RADYOMain.instance.sectionRefreshers, or builds a new fragment of the matching type when none is
 * stored. getPageTitle maps the same key to title text through AppInfo, and getPageWidth makes
 * each page but the last slightly narrower than the pager, so the next page's edge shows.
 * Position, count, fragment and title all depend on the order of the key list.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quasato.RADYO.RADYOMain;

import java.util.ArrayList;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order of keys is the page order: position 0 is "region" and position 7 is "tweets".
     * getCount returns its size, 8.
     */
    public static final ArrayList<String> sectionKeys;
    static
    {
        sectionKeys = new ArrayList<>();
        sectionKeys.add("region");
        sectionKeys.add("favorites");
        sectionKeys.add("mostlistened");
        sectionKeys.add("customstations");
        sectionKeys.add("recordings");
        sectionKeys.add("radyocenter");
        sectionKeys.add("songhistory");
        sectionKeys.add("tweets");
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * position yet, so the lookups below run mainly on first display.
     */
    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Reuses the fragment already registered for the section, otherwise creates a new one.
    @Override
    public Fragment getItem(int position) {

        Fragment frag;

        // Position must be in 0..7; get throws IndexOutOfBoundsException for anything else.
        String key = sectionKeys.get(position);

        switch (key)
        {
            case "region":

                // Each branch sets frag before use, so the variable is definitely assigned at the
                // return.
                frag = null;


                // A key may be present with a null value, which the null check below covers. The
                // cast assumes the stored object is a Fragment; anything else throws
                // ClassCastException.
                if(RADYOMain.instance.sectionRefreshers.containsKey("region"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("region");

                if(frag == null)
                {
                    frag = new RegionsHubSection();
                    // With retain off, the fragment is rebuilt along with its activity on a
                    // configuration change rather than kept across it.
                    frag.setRetainInstance(false);
                }

                break;

            case "favorites":

                frag = null;



                if(RADYOMain.instance.sectionRefreshers.containsKey("favorites"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("favorites");

                if(frag == null)
                {

                    frag = new FavoritesFragment();
                    frag.setRetainInstance(false);
                }

                break;

            case "mostlistened":

                frag = null;

                if(RADYOMain.instance.sectionRefreshers.containsKey("mostlistened"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("mostlistened");

                if(frag == null) {

                    frag = new MostListenedFragment();
                    frag.setRetainInstance(false);

                }

                break;


            case "customstations":

                frag = null;



                if(RADYOMain.instance.sectionRefreshers.containsKey("customstations"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("customstations");

                if(frag == null)
                {

                    // The "customstations" key builds a StationListFragment.
                    frag = new StationListFragment();
                    frag.setRetainInstance(false);
                }

                break;



            case "recordings":

                frag = null;



                if(RADYOMain.instance.sectionRefreshers.containsKey("recordings"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("recordings");

                if(frag == null)
                {

                    frag = new RecordingsFragment();
                    frag.setRetainInstance(false);
                }

                break;


            case "songhistory":

                frag = null;



                if(RADYOMain.instance.sectionRefreshers.containsKey("songhistory"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("songhistory");

                if(frag == null)
                {

                    frag = new SongHistoryFragment();
                    frag.setRetainInstance(false);

                }

                break;


            case "tweets":

                frag = null;



                if(RADYOMain.instance.sectionRefreshers.containsKey("tweets"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("tweets");

                if(frag == null)
                {
                    frag = new TweetsFragment();
                        frag.setRetainInstance(false);

                }

                break;


                case "radyocenter":

                 frag = null;



                if(RADYOMain.instance.sectionRefreshers.containsKey("radyocenter"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("radyocenter");

                if(frag == null)
                {

                    frag = new RadyoCenterFragment();
                    frag.setRetainInstance(false);
                }
                break;

            // Any key without its own case ends here and yields a StoreFragment, looked up under
            // "radyostore" rather than under its own key.
            case "radyostore":
                default:

                    frag = null;


                if(RADYOMain.instance.sectionRefreshers.containsKey("radyostore"))
                    frag = (Fragment) RADYOMain.instance.sectionRefreshers.get("radyostore");

                if(frag == null)
                {

                    frag = new StoreFragment();
                       frag.setRetainInstance(false);
                }

                break;
        }

        // Never null, since every branch creates a fragment when the lookup finds none.
        return frag;
    }

    @Override
    public int getCount() {
        return sectionKeys.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {


        // Uses the same key list as getItem, so a title always matches its page's fragment.
        String key = sectionKeys.get(position);

        switch(key) {
            case "region":
                return AppInfo.getString("SectionRegions");
            case "favorites":
                    return AppInfo.getString("SectionFavorites");
            case "mostlistened":
                return AppInfo.getString("SectionMostListened");
            case "customstations":
                return AppInfo.getString("SectionCustomStations");
            case "recordings":
                return AppInfo.getString("SectionRecordings");
            case "songhistory":
                return AppInfo.getString("SectionHistory");
            case "nowplaying":
                return AppInfo.getString("NowPlaying");
            case "tweets":
                return AppInfo.getString("SectionRadyoTweets");
            case "radyocenter":
                return AppInfo.getString("SectionHappeningAround");
            case "radyostore":
                return AppInfo.getString("SectionRadyoStore");

        }

        // Returned for any key that has no title case.
        return "-";
    }

    @Override
    public float getPageWidth(int position)
    {

        // With eight keys, position 7 takes the pager's full width, so nothing shows beyond the
        // last page.
        if(position == getCount() - 1)
            return 1f;

        // Landscape with DeviceUtils.retryCount below 360 gives 0.98. Any other case gives 0.95,
        // so in portrait a page fills 95% of the width and the next page shows in the remaining
        // 5%.
        if(AppHolder.getContextHolder().context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && DeviceUtils.retryCount < 360)
        {
            return 0.98f;
        }
        else {
            return 0.95f;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // FragmentPagerAdapter detaches the fragment rather than removing it, so the instance
        // stays in the FragmentManager and is reattached when the page returns.
        super.destroyItem(container, position, object);

    }

}

/*
 * Shows the favorites section: a hub card, then up to eight station buttons placed at fixed grid
 * slots inside a RelativeLayout container. onCreateView inflates the layout, adds the hub card as
 * the container's first child, builds the buttons and subscribes to FAVORITES_CHANGED;
 * onDestroyView unsubscribes. loadFavorites rebuilds all the buttons each time it is called: from
 * onCreateView, onResume, onResumeSection, refresh and the event callback. While the fragment is
 * resumed it is registered under "favorites" in RADYOMain's section refreshers, and it is removed
 * again on pause.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quasato.RADYO.ActivityFavorites;
import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RDYStationButton;
import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoTrek;

import java.util.ArrayList;

public class FavoritesFragment extends SectionFragment implements RdyEventBus.Listener, TrackedScreen, SectionRefresher {
    public static final String TAG = DeviceUtils.getClassTag(FavoritesFragment.class);
    /**
     * Set when the instance is constructed; uniqueOwnerIdentification combines it with the class
     * name so that each instance gets a distinct id.
     */
    public long createdAt = Clock.now();
    public ViewGroup container = null;
    public HubCardView hubView = null;

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // hubView stays null until onCreateView runs, so visibility hints that arrive earlier are
        // ignored.
        if(hubView == null) {
            return;
        }

        if(visible) {
            hubView.startBackgroundAnimation();
        } else {
            hubView.animatedView.clearAnimation();
        }
    }

    @Override
    public void onResumeSection() {
        this.hubView.setDescription(AppInfo.getText("HubDescSectionFavorites"));

        loadFavorites();
    }

    public void loadFavorites() {
        Activity activity = getActivity();
        if(activity == null) {
            return; // activity killed by android, fragment in destroying/destroyed state.
        }

        // The cast assumes the "Favorites" section items come back as an ArrayList of Station.
        ArrayList<Station> items = (ArrayList<Station>) RADYOMain.instance.getSectionItems("Favorites");

        // Each entry is a {column, row} slot in the grid. The number of entries caps how many
        // buttons are shown: 5 here, 8 in the other tables.
        int[][] posListForSmall  =  {
                {0, 2}, {1, 2},
                {2, 0}, {2, 1}, {2, 2}
        };
        int[][] posListFor8 = {
                {0, 2}, {1, 2},
                {0, 3}, {1, 3},
                {2, 0}, {2, 1}, {2, 2}, {2, 3}
        };
        // Every slot table keeps the top-left two-by-two cells empty; that area holds the 180dp
        // hub card, which is two 86dp cells plus one 8dp gap.
        int[][] posListForLandscape = {
                {2, 0}, {2, 1}, {3, 0}, {3, 1},
                {4, 0}, {4, 1}, {5, 0}, {5, 1}
        };

        int[][] posList = posListFor8;
        int orientation = activity.getResources().getConfiguration().orientation;

        if(orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, the five-slot table is used when DeviceUtils.mode is below 570, or when
            // the mini player is shown and mode minus 172 is below 570. For example, mode 700 with
            // the mini player gives 528, which selects the small table.
            if (DeviceUtils.mode < 570
                    || (MiniPlayerView.shouldShowMiniPlayer() && (DeviceUtils.mode - 172) < 570)) {
                posList = posListForSmall;
            }
        } else { // landscape
            posList = posListForLandscape;
        }


        // Every child except index 0 is removed, and index 0 is the hub card added first in
        // onCreateView, so repeated reloads do not stack buttons.
        while (this.container.getChildCount() > 1)
            this.container.removeViewAt(1);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // v is the 8dp gap; p and h are the 86dp cell width and height.
        int v = DeviceUtils.dpToPx(8);
        int p = DeviceUtils.dpToPx(86);
        int h = DeviceUtils.dpToPx(86);
        int _posCounter = 0;
        for(Station _station : items) {
            // Favorites beyond the number of slots are not shown.
            if(_posCounter >= posList.length) {
                break;
            }

            RDYStationButton _stationButton = new RDYStationButton(this.getActivity());
            _stationButton.setStayStillIfNecessaryOnPlay(true);
            _stationButton.addClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String currentRestriction = RadioStationManager.getInstance().currentSection;
                    // A click does nothing while the current section is already "fa"; otherwise it
                    // loads the favorites in the station manager.
                    if(currentRestriction != null && currentRestriction.contentEquals("fa")) {
                        return; // ignore
                    }

                    RadioStationManager.getInstance().loadFavorites();
                }
            });
            _stationButton.setStation(_station);
            // Station buttons are tagged 2001, while the hub card uses 2000.
            _stationButton.setTag(Integer.valueOf(2001));

            // For example, slot {2, 1} gives left = 2*86dp + 2*8dp = 188dp and top = 86dp + 8dp =
            // 94dp, both converted to pixels.
            int leftMargin = posList[_posCounter][0] * p + posList[_posCounter][0] * v;
            int topMargin = posList[_posCounter][1] * h + posList[_posCounter][1] * v;
            RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(86), DeviceUtils.dpToPx(86));
            layoutparam.leftMargin = leftMargin;
            layoutparam.topMargin = topMargin;
            _stationButton.setLayoutParams(layoutparam);
            _stationButton.setGravity(Gravity.LEFT|Gravity.TOP);
            _stationButton.setBackgroundColor(Color.BLACK);

            this.container.addView(_stationButton);

            _posCounter++;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout _viewGroup = (RelativeLayout) inflater.inflate(R.layout.section_favorites, container, false);

        this.container = (ViewGroup) _viewGroup.findViewById(R.id.contentLayout);

        // The hub card is a 180dp square with no margins.
        ViewGroup.MarginLayoutParams viewParam = new ViewGroup.MarginLayoutParams(DeviceUtils.dpToPx(180), DeviceUtils.dpToPx(180));
        viewParam.setMargins(0, 0, 0, 0);
        this.hubView = new HubCardView(this.getActivity());
        this.hubView.setBackgroundImage(R.drawable.hub_favorites1);
        this.hubView.setDescription(AppInfo.getText("HubDescSectionFavorites"));
        this.hubView.setTag(Integer.valueOf(2000));
        this.hubView.setLayoutParams(viewParam);
        this.hubView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadyoTrek.EventParams _traker = new RadyoTrek.EventParams();
                _traker.params.put("action", "show_all_favorites");
                RadyoTrek.logEventWithParams("fragment_action", _traker.build());

                Intent _activity = new Intent(FavoritesFragment.this.getActivity(), ActivityFavorites.class);
                DeviceUtils.putRevealExtras(_activity, view);

                FavoritesFragment.this.startActivity(_activity);
            }
        });
        this.container.addView(this.hubView);

        // Buttons are built only after the hub card is added, so the hub stays at index 0 for the
        // removal loop.
        this.loadFavorites();

        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.FAVORITES_CHANGED);

        this.hubView.setDescription(AppInfo.getText("HubDescSectionFavorites"));

        return _viewGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.FAVORITES_CHANGED);

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // The hub animation is stopped here; onPause assumes the view and hubView exist.
        RADYOMain.instance.sectionRefreshers.remove("favorites");

        hubView.animatedView.clearAnimation();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is registered as the "favorites" refresher, then reloaded so the buttons
        // reflect any changes made while it was paused.
        RADYOMain.instance.sectionRefreshers.put("favorites", this);
        this.loadFavorites();
    }

    @Override
    public void refresh() {
        this.loadFavorites();
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType type, Object arg) {
        if(type == RdyEventBus.EventType.FAVORITES_CHANGED) {
            // Exceptions from a reload triggered by the event are swallowed.
            try {
                loadFavorites();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public String uniqueOwnerIdentification() {
        return FavoritesFragment.class.getName() + this.createdAt;
    }

    @Override
    public String getTrackingName() {
        return "main.favorites";
    }
}

/*
 * Shows a header card and a one-column list of song history taken from RADYOMain's "SongHistory"
 * section items. onCreateView builds both views and does a first load. The list reloads on resume,
 * stop, header updates and song-history changes. While resumed, the fragment is registered in
 * RADYOMain's refresher map under "songhistory". Tapping the header logs an event and opens the
 * full history screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quasato.RADYO.ActivitySonghistory;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RadyoTrek;

import java.util.ArrayList;

public class SongHistoryFragment extends BaseSectionFragment implements RdyEventBus.Listener, SectionRefresher, LongClickHandler {
    
    public static final String TAG = DeviceUtils.getClassTag(SongHistoryFragment.class);

    /**
     * Set when the instance is created. It makes uniqueOwnerIdentification differ between
     * instances of this fragment.
     */
    public long createdTime = Clock.now();

    /**
     * These views and the adapter stay null until onCreateView runs. The methods that use them
     * without a null check need the view to exist first.
     */
    public ListView listView = null;
    public ViewGroup contentLayout = null;
    public SongHistoryAdapter adapter=null;
    public HubCardView headerView = null;

    @Override
    public void setVisibleToUser(boolean isVisibleToUser) {
        super.setVisibleToUser(isVisibleToUser);

        // Visibility can change before onCreateView, when there is no header yet to animate.
        if (headerView==null) {
            return;
        }

        if (isVisibleToUser) {
            headerView.startBackgroundAnimation();
        }
        else {
            headerView.animatedView.clearAnimation();
        }
    }

    /**
     * Needs headerView and adapter, so it must not be called before onCreateView.
     */
    @Override
    public void updateHeaderDescription()  {
        headerView.setDescription(AppInfo.localized("HubDescSectionSongHistory"));
        reloadSongHistory();
    }

    /**
     * Replaces the adapter's whole list with the current section items and asks the list to
     * redraw.
     */
    public void reloadSongHistory() {

        ArrayList items = RADYOMain.instance.getSectionItems("SongHistory");
        adapter.history = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Inflated without attaching to the container; the fragment framework adds the returned
        // layout itself.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.section_song_history,container, false);
        
        contentLayout = (ViewGroup) layout.findViewById(R.id.contentLayout);

        ViewGroup.MarginLayoutParams marginParams=null;
        // The header card is 170dp tall in both orientations: 260dp wide in portrait and 210dp in
        // landscape.
        if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
             marginParams=new ViewGroup.MarginLayoutParams(DeviceUtils.dpToPx(260),DeviceUtils.dpToPx(170));
        else
            marginParams=new ViewGroup.MarginLayoutParams(DeviceUtils.dpToPx(210),DeviceUtils.dpToPx(170));

        marginParams.setMargins(0,0,0,0);
        
        headerView = new HubCardView (getActivity());
        headerView.setBackgroundImage(R.drawable.hub_songhistory1);
        headerView.setDescription(AppInfo.localized("SectionHistory"));
        headerView.setTag(2000);
        headerView.setLayoutParams(marginParams);
        // Logs a "show_all_history" action, then opens the song-history screen with reveal extras
        // taken from the tapped view.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RadyoTrek.EventParams trackParams = new RadyoTrek.EventParams();
                trackParams.params.put("action", "show_all_history");
                RadyoTrek.logEventWithParams("fragment_action", trackParams.build());
                Intent intent = new Intent(getActivity(), ActivitySonghistory.class);
                DeviceUtils.putRevealExtras(intent,view);
                startActivity(intent);
            }
        });
        contentLayout.addView(headerView);
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).setMargins(0,0,0, DeviceUtils.dpToPx(10));
        
        // Color 0 is fully transparent, so the section's own background shows through.
        contentLayout.setBackgroundColor(0);

        listView = new ListView(getActivity());
        // The list is a fixed 260dp wide and fills the height. Its margins of 10 are raw pixels,
        // not converted from dp.
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(260),ViewGroup.LayoutParams.MATCH_PARENT);
        listViewParams.setMargins(10,10,10,10);
        // The 8dp gap goes above the first row in portrait and to its left in landscape.
        // Clip-to-padding off lets rows scroll into that gap.
        if(getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
        listView.setPadding(0,DeviceUtils.dpToPx(8),0,0);
        else
            listView.setPadding(DeviceUtils.dpToPx(8),0,0,0);
        listView.setClipToPadding(false);
        listView.setLayoutParams(listViewParams);
        // A transparent divider with an 8dp height acts only as spacing between rows.
        listView.setDivider(getResources().getDrawable(R.color.transparent_color));
        listView.setDividerHeight(DeviceUtils.dpToPx(8));
        
        // Context menus for list rows are built by this fragment's inherited handler.
        listView.setOnCreateContextMenuListener(this);
        adapter = new SongHistoryAdapter(getActivity());
        // The list is one 260dp cell wide, whatever the screen's width gives the adapter.
        adapter.columns = 1;
        adapter.listener = this;
        listView.setAdapter(adapter);
        listView.setBackgroundColor(0);
        
        listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        listView.setSelector(android.R.color.transparent);
        
        // Rows are long-clickable, but no long-click listener is set, so long presses go to the
        // context menu set above.
        listView.setLongClickable(true);
        listView.setOnLongClickListener(null);

        contentLayout.addView(listView, listViewParams);

        contentLayout.requestLayout();
        // Loads rows on creation, then overwrites the header text set earlier with the section
        // description.
        reloadSongHistory();
        headerView.setDescription(AppInfo.localized("HubDescSectionSongHistory"));
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        
        // Drops the listeners that point back to this fragment, so the list and adapter no longer
        // hold it once its view is gone.
        listView.setDivider(null);
        listView.setOnCreateContextMenuListener(null);
        adapter.listener = null;

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        RADYOMain.instance.sectionRefreshers.put("songhistory",this);
        reloadSongHistory();
    }

    @Override
    public void onPause() {
        // Needs headerView, which onCreateView created earlier.
        headerView.animatedView.clearAnimation();
        // While paused, this fragment is taken out of the refresher map under "songhistory";
        // onResume puts it back.
        RADYOMain.instance.sectionRefreshers.remove("songhistory");
        super.onPause();
    }

    
    @Override
    public void onStop() {
        super.onStop();
        // Refreshes the list on stop as well as on resume.
        reloadSongHistory();
    }
    
    

    /**
     * Bus events are received but ignored here.
     */
    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
    }

    
    
    @Override
    public void onItemClick(View itemView, Object item) {
        
    }
    
    /**
     * Returning false leaves a long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
    

    @Override
    public void onSongHistoryChanged() {
        reloadSongHistory();
    }

    
    @Override
    public String uniqueOwnerIdentification() {
        // The class name plus creation time, distinct for each instance.
        return SongHistoryFragment.class.getName() + createdTime;
    }

    @Override
    public String getOwnerKey() {
        // The same constant for every instance, unlike uniqueOwnerIdentification.
        return "main.songhistory";
    }
}

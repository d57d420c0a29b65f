package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasato.RADYO.R;
import com.quasato.RADYO.RadioStationManager;

import java.util.List;

/**
 * The most listened stations (the playtime table, longest total first) in a station grid whose
 * buttons play; ActivityMostListened and the home pager show it. It reloads when playing adds
 * significant playtime, and shows a placeholder while nothing was listened to yet.
 */
public class MostListenedFragment extends Fragment implements DragStartListener, RdyEventBus.Listener, SectionLoader {
    public static final String TAG = DeviceUtils.getClassTag(MostListenedFragment.class);

    public RecyclerView recyclerView;
    public ViewGroup rootView;
    public EmptyPlaceView emptyView = null;
    public RadioStationAdapter adapter = null;
    /**
     * Taken once when the fragment is made; uniqueOwnerIdentification joins it to the class name
     * to form this instance's id.
     */
    public long ownerId = Clock.now();

    public void refreshStations() {
        // Before onViewCreated there is no adapter, so the call does nothing.
        if (adapter == null)
            return;
        // listed longest listened first, as the playtime table gives them (the manager's copy of
        // the section, sorted by name, is loaded when a station here is tapped)
        @SuppressWarnings("unchecked")
        List<Station> stations = (List<Station>) StationRepository.getInstance().getMostPlayedStations(50).get("stations");
        adapter.setStations(stations);

        // Without a context (a detached fragment) the placeholder is neither added nor removed,
        // but the list is still updated.
        if (getContext() != null) {
            if (adapter.getStationCount() < 1) {
                // The placeholder is made once; another empty refresh keeps the one already shown.
                if (emptyView == null) {
                    emptyView = new EmptyPlaceView(getContext());
                    emptyView.setDescription(AppInfo.getString("InfoMostListenedStations"));
                    emptyView.setOnClickListener(new RoomOpenListener(this, getContext()));
                    emptyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(120)));
                    rootView.addView(emptyView);
                    recyclerView.setVisibility(View.GONE);
                }
            } else if (emptyView != null) {
                rootView.removeView(emptyView);
                emptyView = null;
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        // The grid is redrawn in every case, placeholder or not.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stations, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new RadioStationAdapter(this);
        adapter.setCardMode(false);
        adapter.setViewMode(0);
        // next and previous then walk this section, as a favourite's tap loads the favourites
        adapter.onPlayListener = () -> RadioStationManager.getInstance().loadMostListened();

        recyclerView = view.findViewById(R.id.recycler_view);
        rootView = view.findViewById(R.id.root);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        int spaceSegment = DeviceUtils.dpToPx(10);
        // Columns of 86 dp cells with 10 dp gaps fit the screen less 32 dp; at 1 px per dp, a
        // width of 360 gives 328 / 96 = 3 columns. At least 1 column on very narrow screens.
        int spanCount = Math.max(1, (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(32)) / (DeviceUtils.dpToPx(86) + spaceSegment));
        recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), spanCount));
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spaceSegment, true));

        // Registered with the view and unregistered in onDestroyView, so playtime events only
        // refresh a live view.
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SignificantPlaytimeChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes whenever the fragment shows, picking up playtime added while it was away.
        refreshStations();
    }

    @Override
    public void onDestroyView() {
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.SignificantPlaytimeChanged);
        super.onDestroyView();
    }

    @Override
    public void reload() {
        refreshStations();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // the order is the playtime's: no dragging here
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
        // Other event types are ignored.
        if (eventType == RdyEventBus.EventType.SignificantPlaytimeChanged)
            refreshStations();
    }

    @Override
    public String uniqueOwnerIdentification() {
        // Class name plus the creation time taken in ownerId.
        return MostListenedFragment.class.getName() + ownerId;
    }
}

/*
 * Fragment that lists radio stations with a fast scroller. onViewCreated builds the adapter and
 * wires the RecyclerView. It then uses the manager's full station list when the "genre" argument
 * is missing or below 1, and otherwise the visible stations after filtering by that genre.
 * Clicking a station toggles its favorite state in RadioStationManager, unless the station is
 * recording, and then refreshes the item's icon. The fragment unregisters from the event bus on
 * destroy.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasato.RADYO.R;
import com.quasato.RADYO.RadioStationManager;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;

import java.util.ArrayList;

public class StationsFragment extends Fragment implements RdyEventBus.Listener, LongClickHandler {

    public static final String TAG = DeviceUtils.getClassTag(StationsFragment.class);

    public RecyclerView recyclerView;
    public ViewGroup rootView;
    public StationAdapter adapter = null;
    public long instanceId;
    public Object selectedItem = null;
    /**
     * Stays -1 when the fragment has no arguments, and any value below 1 shows all stations.
     */
    public int genreId = -1;

    public StationsFragment() {
        // Creation time, appended to the class name in uniqueOwnerIdentification to tell instances
        // apart.
        instanceId = Clock.now();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stations, container, false);
    }

    @Override
    public void onDestroy() {
        RdyEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new StationAdapter();
        // An empty list lets the adapter be attached before the real station list is chosen below.
        adapter.stations = new ArrayList<>();
        adapter.itemListener = this;
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerFastScroller recyclerFastScroller = view.findViewById(R.id.fastScroller);
        rootView = view.findViewById(R.id.root);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setDrawingCacheEnabled(false);
        recyclerView.setAdapter(adapter);
        if (this.getArguments() != null) {
            // A missing "genre" key yields 0, which like the default -1 selects all stations.
            genreId = this.getArguments().getInt("genre", 0);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerFastScroller.attachRecyclerView(recyclerView);
        if (genreId < 1) {    // means all stations
            adapter.stations = RadioStationManager.getInstance().stationList;
        } else {
            // Filters the shared manager by genre before reading its visible stations.
            RadioStationManager.getInstance().filterByGenre(genreId);
            adapter.stations = RadioStationManager.getInstance().getVisibleStations();
        }
        adapter.refresh();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object o) {
    }

    @Override
    public String uniqueOwnerIdentification() {
        return StationsFragment.class.getName() + instanceId;
    }

    @Override
    public void onItemClick(View v, Object item) {
        // Stored before the null check, so a null item also clears the previous selection.
        selectedItem = item;
        if (item == null)
            return;
        // Any exception, such as a ClassCastException when the item is not a StationView, is
        // swallowed and the click is ignored.
        try {
            StationView stationItem = (StationView) item;
            Station station = ((StationView) selectedItem).getStation();
            if (station == null)
                return;
            // A station that is recording keeps its favorite state unchanged.
            if (station.isRecording())
                return;
            if (station.favorite) {
                RadioStationManager.getInstance().removeFavorite(station);
            } else {
                RadioStationManager.getInstance().addFavorite(station);
            }
            stationItem.refreshFavoriteIcon();
        } catch (Exception e) {
        }


    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

}

/*
 * Shows custom radio stations in a grid and swaps in a clickable placeholder when there are none.
 * A tap stores the tapped object in selectedButton and opens the recycler's context menu. That
 * menu offers three entries with item ids 0, 1 and 2, which onContextItemSelected maps to toggling
 * favorite, opening the edit form and deleting the station. The list is reloaded on resume and on
 * CUSTOM_STATIONS_CHANGED bus events, and drags are passed to an ItemTouchHelper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quasato.RADYO.ActivityCustomStationsForm;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RDYStationButton;
import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoTrek;

import java.util.ArrayList;
import java.util.List;

public class StationListFragment extends Fragment implements StationFragmentCallbacks, RdyEventBus.Listener, LongClickHandler {

	public static final String TAG = DeviceUtils.getClassTag(StationListFragment.class);

	public RecyclerView recyclerView;
	public ViewGroup rootView;
	public ItemTouchHelper dragHelper;
	public EmptyPlaceView emptyView = null;
	public RadioStationAdapter adapter = null;

	/**
	 * Taken when the fragment is created and appended to the class name in
	 * uniqueOwnerIdentification, so separate instances report different identifiers.
	 */
	public long ownerId = Clock.now();

	/**
	 * Set by onItemClick and read later by the context-menu callbacks, which cast it to
	 * RDYStationButton.
	 */
	public Object selectedButton = null;

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Reloads custom stations from the manager, then toggles between the grid and the placeholder
	 * based on the adapter's count.
	 */
	public final void refreshStations() {
		RadioStationManager.getInstance().loadCustomStations();
		List<Station> stations = RadioStationManager.getInstance().getVisibleStations();
		adapter.setStations(stations);

		final Context context = getContext();

		final int amount = adapter.getStationCount();
		// Without a context the view swap is skipped, but the adapter still gets the new list and
		// the notification below.
		if (context != null) {

			if ( amount < 1) {
				// The null check keeps repeated refreshes with zero stations from adding a second
				// placeholder.
				if (emptyView == null) {
					emptyView = new EmptyPlaceView(context);
					emptyView.setDescription(AppInfo.getString("emptyCustomStations"));
					emptyView.setOnClickListener(new EmptyClickListener(this, context));

					ViewGroup.MarginLayoutParams mParam = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(120));
					mParam.setMargins(0, 0, 0, 0);
					emptyView.setLayoutParams(mParam);
					rootView.addView(emptyView);

					recyclerView.setVisibility(View.GONE);
				}
			} else {
				// The placeholder is removed only if one was added, and the grid is shown again.
				if (emptyView != null) {
					rootView.removeView(emptyView);
					emptyView = null;

					recyclerView.setVisibility(View.VISIBLE);
				}
			}
		}

		adapter.notifyDataSetChanged();

	}

	@Override
	public boolean onContextItemSelected(MenuItem menuItem) {
		Station toRemove = null;

		long id = menuItem.getItemId();

		RDYStationButton button = (RDYStationButton)selectedButton;
		if (button != null) {
			Station station = button.getStation();

			// Ids are the menu indices assigned in onCreateContextMenu.
			if (id == 0) {
				// toggle favorite
				if (station.favorite) {
					RadioStationManager.getInstance().removeFavorite(station);
				} else
					RadioStationManager.getInstance().addFavorite(station);

				refreshStations();
			}

			if (id == 1) {
				Intent metaIntent = new Intent(getContext(), ActivityCustomStationsForm.class);

				metaIntent.putExtra("stationid", station.getIdentifier() );
				startActivity(metaIntent);
			}

			if (id == 2) {
				toRemove = station;

				RadyoTrek.logEventWithParam("custom_station_action", "action", "delete" );

				// The station is deleted first, then the local list is reloaded, then other
				// listeners are told through the bus.
				StationRepository.getInstance().deleteStation(toRemove);

				refreshStations();

				RdyEventBus.getInstance().post(RdyEventBus.EventType.CUSTOM_STATIONS_CHANGED, toRemove);
			}
		}

		return true;
	}

	@Override
	public void onItemClick(View view, Object object) {
		selectedButton = object;
		// The context menu is built by onCreateContextMenu, which reads the selectedButton stored
		// above.
		recyclerView.showContextMenu();
	}

	@Override
	public String uniqueOwnerIdentification() {
		return StationListFragment.class.getName() + ownerId;
	}

	@Override
	public void onRdyEventHappened(RdyEventBus.EventType eventType, Object object) {
		if (eventType == RdyEventBus.EventType.CUSTOM_STATIONS_CHANGED) {
			refreshStations();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_stations, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// fails early when the fragment is not attached
		requireActivity();
		// The adapter starts with an empty list and is filled by the refreshStations call in
		// onResume.
		adapter = new RadioStationAdapter(this);

		List<Station> stations = new ArrayList<>();
		adapter.setStations(stations);
		adapter.setCardMode(false);
		adapter.setViewMode(0);
		adapter.setTouchListener(this);

		recyclerView = view.findViewById(R.id.recycler_view);
		rootView = view.findViewById(R.id.root);

		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		int spaceSegment = DeviceUtils.dpToPx(10);
		int screenDim = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(32);
		int viewSize = DeviceUtils.dpToPx(86) + spaceSegment;

		// For example, if dpToPx multiplies by 3 on a 1080px screen, screenDim is 1080 − 96 = 984
		// and viewSize is 258 + 30 = 288, and 984 / 288 ≈ 3.42 floors to 3 columns.
		int spanCount = (int) Math.floor((float) screenDim / viewSize);

		GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), spanCount);
		recyclerView.setLayoutManager(layoutManager);
		// The spacing decoration uses the same span count and gap that the column calculation
		// used.
		recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spaceSegment, true));


		AdapterCallback callback = new AdapterCallback(adapter);

		dragHelper = new ItemTouchHelper(callback);

		dragHelper.attachToRecyclerView(recyclerView);

		// Registers this fragment as the source of the recycler's context menu, which
		// onDestroyView clears again.
		recyclerView.setOnCreateContextMenuListener(this);

	}

	@Override
	public void onDestroyView() {
		recyclerView.setOnCreateContextMenuListener(null);
		RdyEventBus.getInstance().unregister(this);
		super.onDestroyView();

	}

	@Override
	public void onResume() {
		super.onResume();
		refreshStations();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (selectedButton == null)
			return;

		String clName = selectedButton.getClass().getName();

		// Only menus opened on the recycler get entries, and any other view gets an empty menu.
		if (v.getId() == recyclerView.getId()) {
			RDYStationButton button = (RDYStationButton)selectedButton;
			Station station = button.getStation();

			String stationName = station.name;
			// The header shows at most the first 15 characters of the name.
			if (stationName.length() > 15) stationName = station.name.substring(0, 15);

			menu.setHeaderTitle(stationName);

			String[] menuItems = new String[3];
			menuItems[0] = AppInfo.getString(station.favorite ? "RemoveFromFavorites" : "AddToFavorites" );
			menuItems[1] = AppInfo.getString("Edit");
			menuItems[2] = AppInfo.getString("Discard");

			for (int i = 0; i < menuItems.length; i++) {
				// Each entry uses its array index as both id and order, which matches the 0, 1 and
				// 2 checks in onContextItemSelected.
				menu.add(Menu.NONE, i, i, menuItems[i]);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void startDrag(RecyclerView.ViewHolder viewHolder) {
		// The adapter calls this through the touch listener set in onViewCreated to start a manual
		// drag.
		dragHelper.startDrag( viewHolder );
	}
}

package com.quasato.RADYO;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.GridSpacingDecoration;
import unnamed.HttpRequest;
import unnamed.RadioStationAdapter;
import unnamed.RequestParams;
import unnamed.StationRepository;
import unnamed.Station;

/**
 * This activity implements the Search page to find radio stations
 */

public class ActivitySearch extends RadyoActivity {

	public static final String TAG10 = DeviceUtils.getClassTag(ActivitySearch.class);

	/**
	 * Static weak handle so HTTP callbacks reach the live activity without keeping it alive;
	 * onCreate sets it and onDestroy clears it, so callbacks after destruction find null and
	 * return.
	 */
	public static WeakReference<ActivitySearch> instance;

	public RecyclerView recyclerView;
	public RadioStationAdapter adapter = null;
	public Button searchOnlineButton = null;
	public ViewGroup statusContainer = null;
	public String query = null;
	public SearchView searchView = null;
	public HttpRequest searchRequest;

	public Handler handler = new Handler();
	/**
	 * Fires after the typing debounce and searches whatever query holds at that moment, skipping
	 * work once the activity is finishing.
	 */
	public Runnable searchRunnable = () -> {
		if(isFinishing())
			return;
		performSearch(query);
	};

	/**
	 * Initiates the search when a search intent is received
	 */

	public final void handleIntent(Intent intent) {
		// Only ACTION_SEARCH intents start a search; any other action leaves the page as it is.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
			// Syncs the SearchView text without submitting, so the later equality check in
			// performSearch passes for the intent's query.
			if(searchView != null && !searchView.getQuery().toString().equalsIgnoreCase(query))
				searchView.setQuery(query, false);
			performSearch(query);
		}
	}

	public void onSearchOnlineClicked(View view)
	{
		// Empties the local results before going online so old matches don't stay beside the
		// online ones.
		if(adapter.getStationCount() > 0) {
			// clear the adapter
			adapter.items = null;
			adapter.notifyDataSetChanged();
		}
		if(searchView != null)
			searchOnline(searchView.getQuery().toString());
	}

	public final void performSearch(String query)
	{
		// Entry point for both debounced typing and search intents: a blank query resets the page,
		// otherwise the local database is tried first and online search is the fallback.
		if(query == null) return;

		// Remove any delayed search requests
		if(handler != null && searchRunnable != null)
			handler.removeCallbacks(searchRunnable);

		String keyword = query.trim();
		// A whitespace-only query counts as empty: status hidden, results cleared, online button
		// hidden, and no request is sent.
		if(keyword.length() < 1)
		{
			// hide status container
			if(statusContainer.getVisibility() != View.GONE)
				statusContainer.setVisibility(View.GONE);
			// clear the adapter
			if(adapter.getStationCount() > 0) {
				adapter.items = null;
				adapter.notifyDataSetChanged();
			}
			// hide the Search Online Button
			if(searchOnlineButton != null)
				searchOnlineButton.setVisibility(View.GONE);
			return;
		}

		// cancel ongoing search requests
		if(searchRequest != null)
			searchRequest.cancel();

		// clear the adapter
		if(adapter.getStationCount() > 0) {
			adapter.items = null;
			adapter.notifyDataSetChanged();
		}

		// hide the Search Online Button
		if(searchOnlineButton != null)
			searchOnlineButton.setVisibility(View.GONE);

		// double check if the user intended this search
		if(searchView != null) {
			// The debounce can fire after the text changed again; if the box no longer matches the
			// trimmed keyword the search is dropped. The box is compared trimmed, so leading or
			// trailing spaces don't prevent a match.
			CharSequence curSearch = searchView.getQuery();
			if (curSearch != null && !curSearch.toString().trim().equals(keyword)) {
				String s = "query is different than keyword-> " + searchView.getQuery() + "!=" + keyword;
				return;
			}
		}

		// show progress status
		statusContainer.setVisibility(View.VISIBLE);

		// do search in the database
		ArrayList<Station> result = StationRepository.getInstance().searchStations(query, 20, false);
		// Zero local hits go straight online; any hits show them and offer the online button
		// instead.
		if(result.size() < 1)
		{
			// no result in db, perform search online
			if(searchOnlineButton != null)
				searchOnlineButton.setVisibility(View.GONE);

			// clear the adapter
			if(adapter.getStationCount() > 0) {
				adapter.items = null;
				adapter.notifyDataSetChanged();
			}

			searchOnline(query);
		}
		else
		{
			// show Search Online Button
			if(searchOnlineButton != null)
				searchOnlineButton.setVisibility(View.VISIBLE);

			// hide progress status view
			statusContainer.setVisibility(View.GONE);

			// show results in the adapter
			adapter.items = result;
			adapter.notifyDataSetChanged();
		}
	}

	public void searchOnline(String query)
	{
		if(query == null) return;
		// Trimmed again because the Search Online button passes the raw SearchView text.
		query = query.trim();
		if(query.length() < 1)
		{
			// hide status container
			statusContainer.setVisibility(View.GONE);
			// clear the adapter
			if(adapter.getStationCount() > 0) {
				adapter.items = null;
				adapter.notifyDataSetChanged();
			}
			// hide the Search Online Button
			if(searchOnlineButton != null)
				searchOnlineButton.setVisibility(View.GONE);
			return;
		}

		// hide the Search Online Button
		if(searchOnlineButton != null)
			searchOnlineButton.setVisibility(View.GONE);

		// A missing fguid is sent as an empty "i" parameter instead of being left out.
		String fguid = AppSettings.getInstance().getString("fguid", null);
		if(fguid == null)
			fguid = "";

		// construct parameters
		RequestParams params = new RequestParams();
		params.values.put("apiv", "3");
		params.values.put("an", "iosradyo");
		params.values.put("cmd", "search");
		params.values.put("q", query);
		params.values.put("i", fguid);
		String url = AppConfig.getInstance().baseUrl + "?" + DeviceUtils.buildQueryWithoutSend(params);

		final HttpRequest request = new HttpRequest(url);
		// onResponse parses and stores stations; onSuccess then hands the kept results to the UI.
		// Both use the shared results field, so they must run in that order.
		request.callback = new HttpRequest.HttpCallback() {
			public ArrayList<Station> results = null;
			@Override
			public void onResponse(String result, Map<String, List<String>> headers, int statusCode) {
				ArrayList<Station> stations = new ArrayList<>();
				JSONObject root = null;
				try {
					// An empty body or the literal "null" means no results; a parse failure leaves
					// root null and yields an empty list.
					if(result != null && !result.isEmpty() && !result.equals("null"))
						root = new JSONObject(result);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (root != null) {
					// The response is an object keyed by arbitrary ids, each value one station;
					// values that aren't objects are skipped.
					Iterator<String> keys = root.keys();
					while( keys.hasNext() ) {
						String key = keys.next();
						if(!root.has(key))
							continue;
						JSONObject station_obj;
						try {
							station_obj = (JSONObject) root.get(key);
						} catch (JSONException | ClassCastException e) {
							e.printStackTrace();
							continue;
						}
						Station station = new Station();
						try{
							if(station_obj.has("isim"))
								station.name = station_obj.getString("isim"); // name
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							if(station_obj.has("stream_url"))
								station.streamUrl = station_obj.getString("stream_url"); // stream URL
						}catch (Exception e){
							e.printStackTrace();
						}
						// skip stations without a name or a stream URL
						if(station.name == null || station.name.isEmpty())
							continue;
						if(station.streamUrl == null || station.streamUrl.isEmpty())
							continue;
						try{
							if(station_obj.has("link"))
								station.link = station_obj.getString("link"); // link
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							if(station_obj.has("frequency"))
								station.frequency = station_obj.getString("frequency"); // frequency
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							if(station_obj.has("diger"))
								station.otherInfo = station_obj.getString("diger"); // other
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							if(station_obj.has("id"))
								station.id = station_obj.getInt("id"); // id
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							if(station_obj.has("tipi"))
								station.typeCode = station_obj.getInt("tipi"); // type
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							if(station_obj.has("ozellikler"))
								station.features = station_obj.getString("ozellikler"); // features
						}catch (Exception e){
							e.printStackTrace();
						}
						station.type = Station.StationType.STATION_TYPE_NORMAL;
						try{
							if(station_obj.has("img"))
								station.imageUrl = station_obj.getString("img"); // image
						}catch (Exception e){
							e.printStackTrace();
						}
						try{
							if(station_obj.has("region"))
								station.region = station_obj.getString("region"); // region
						}catch (Exception e){
							e.printStackTrace();
						}

						stations.add(station);
						station.invalidate();
					}
				}
				// Only a non-empty result reaches the repository, so a failed or empty search
				// never overwrites stored stations.
				if(stations.size() > 0)
					StationRepository.getInstance().replaceStations(null, stations);
				results = stations;
			}

			@Override
			public void onSuccess(String result, Map<String, List<String>> headers, int statusCode) {
				ActivitySearch instance = null;
				if(ActivitySearch.instance != null)
					instance = ActivitySearch.instance.get();
				if(instance == null)
					return;
				// Only the newest request may touch the UI; performSearch cancels the old one, and
				// this check also drops a late result from it.
				if(instance.searchRequest != request) {
					// a newer search request was dispatched, ignore this result
					return;
				}
				// results is null only if onResponse never ran; an empty list still replaces the
				// adapter contents and hides the status.
				if(results != null) {
					// hide progress status view
					if(instance.statusContainer.getVisibility() != View.GONE)
						instance.statusContainer.setVisibility(View.GONE);
					// update the adapter with the stations we have
					instance.adapter.items = results;
					instance.adapter.notifyDataSetChanged();
				}
				instance.searchRequest = null;
			}

			@Override
			public void onFailure() {
				ActivitySearch instance = null;
				if(ActivitySearch.instance != null)
					instance = ActivitySearch.instance.get();
				if(instance == null)
					return;
				instance.searchRequest = null;
				// hide progress status view
				if(instance.statusContainer.getVisibility() != View.GONE)
					instance.statusContainer.setVisibility(View.GONE);
			}
		};
		searchRequest = request;

		// show progress status
		statusContainer.setVisibility(View.VISIBLE);

		// start the request
		request.execute();
	}

	@Override
	public void finish() {
		super.finish();

		// turn-off animations
		overridePendingTransition( 0, 0 );
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// setup activity toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		instance = new WeakReference<>(this);

		TextView statusTitle = findViewById(R.id.backStatusTextView);
		// retrieve child views of back status container
		statusContainer = findViewById(R.id.backStatusContainer);
		TextView footerTextView = findViewById(R.id.footerTextView);
		// localize texts
		footerTextView.setText(AppInfo.getString("InfoSearchPage"));
		statusTitle.setText(AppInfo.getString("SearchingOnline"));

		// create the adapter
		adapter = new RadioStationAdapter(null);
		// set the view mode
		adapter.viewMode = 0;
		// initialize the data source with empty data
		ArrayList<Station> emptyStation = new ArrayList<>();
		adapter.items = emptyStation;
		adapter.cardMode = false;
		adapter.regionVisible = true;
		// close activity when a station is being started from Search page
		adapter.onPlayListener = this::finish;

		// get references to child views
		recyclerView = findViewById(R.id.recycler_view);
		RecyclerFastScroller fastScroller = findViewById(R.id.fastScroller);

		// improve performance if we know that size of the RecyclerView will not change
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemViewCacheSize(30);
		recyclerView.setDrawingCacheEnabled(true);

		// set recyclerView adapter
		recyclerView.setAdapter(adapter);

		// determine the number of columns based on screen parameters
		int spacing = DeviceUtils.dpToPx(10);
		// Columns = floor((screen width - 32dp) / (86dp + 10dp)); e.g. a 360dp-wide screen gives
		// floor(328/96) = 3.
		final int spanCount = (int) Math.floor((float)(DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(32)) / (DeviceUtils.dpToPx(86) + spacing));

		// set GridLayoutManager
		final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
		// Header and wide items take the whole row, so the grid only holds station cards.
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int viewType = adapter.getItemViewType(position);
				// view types 0 and 2 span the full row
				if(viewType == 0 || viewType == 2)
					return spanCount;
				return 1;
			}
		});
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));

		fastScroller.attachRecyclerView(recyclerView);

		// inflate a footer view
		ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_search__footer, recyclerView, false);
		// Although named footer, the inflated view is installed as the adapter header and holds
		// the Search Online button.
		adapter.headerView = headerView;

		searchOnlineButton = headerView.findViewById(R.id.searchOnline);
		searchOnlineButton.setText(AppInfo.getString("wantToSearchOnline"));
		searchOnlineButton.setOnClickListener( this::onSearchOnlineClicked );

		// attach listeners to control buttons

		View helpButton = findViewById(R.id.buttonHelp);
		helpButton.setOnClickListener(v -> {
			// show help
			AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySearch.this);
			builder.setTitle(AppInfo.getString("Help"));
			builder.setMessage(AppInfo.getString("InfoSearchPage"));
			builder.setCancelable(true);
			builder.setNeutralButton(AppInfo.getString("OK"), null);
			AlertDialog dialog = builder.create();
			dialog.show();
		});

		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		// Get the SearchView and set the searchable configuration
		searchView = findViewById(R.id.searchView);
		if(searchManager != null)
			searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(false);
		int flags = searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		searchView.setImeOptions(flags);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				query = newText;

				// prevent search from starting too early
				if(handler != null) {
					handler.removeCallbacks(searchRunnable);
					handler.postDelayed(searchRunnable, 1000);
				}
				else
					searchRunnable.run();

				return false;
			}
		});
		searchView.requestFocus();

		// Verify the intent is a search intent and display results if it is
		handleIntent(getIntent());
	}

	@Override
	public void onDestroy() {
		// recyclerView is nulled at the end, so this cleanup runs only once even if onDestroy is
		// reached again.
		if(recyclerView != null)
		{
			// remove all delayed search requests
			if(handler != null && searchRunnable != null)
				handler.removeCallbacks(searchRunnable);

			// cancel search request if one is in progress
			if(searchRequest != null) {
				// The callback is cleared before cancel so a response already in flight can't
				// update a destroyed page.
				searchRequest.callback = null;
				searchRequest.cancel();
				searchRequest = null;
			}

			// destroy the SearchView
			if(searchView != null) {
				searchView.clearFocus();
				searchView.setOnQueryTextListener(null);
				searchView.setOnCloseListener(null);
				searchView.setOnFocusChangeListener(null);
				searchView.setOnSuggestionListener(null);
				searchView.setOnClickListener(null);
			}

			// disassociate the context menu and its listeners
			unregisterForContextMenu(recyclerView);

			// clear the adapter
			adapter.touchListener = null;
			adapter.items = null;
			adapter.notifyDataSetChanged();
			recyclerView.setAdapter(null);

			// free the search view
			if(searchView != null)
			{
				searchView.setSearchableInfo(null);
				searchView.setOnQueryTextListener(null);
				searchView = null;
			}

			// free static resources
			instance = null;
			recyclerView = null;
			searchRunnable = null;
		}
		// continue destruction
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}
}

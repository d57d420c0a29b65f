/*
 * Lists now-playing items from the station manager's helper and, while visible, dims each row once
 * its play length has passed. startRefresh registers for change events, starts the helper and
 * schedules a task. Every second, that task posts the row-alpha update to the main looper.
 * stopRefresh undoes each of these steps. The registered flag, handler and weak activeInstance are
 * static and shared by all instances, so a second instance cannot start while one is registered.
 * Adapter data is reloaded only when the last-selected-fragment setting names this section.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quasato.RADYO.MainActivity;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RadioStationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class RadyoCenterFragment extends BaseFragment implements RdyEventBus.Listener, ClickHandler2, LongClickHandler {
	/**
	 * Guards startRefresh and stopRefresh across all instances; it is reset only in stopRefresh.
	 */
	public static boolean registered;
	public static Handler handler = new Handler();
	public static final String TAG = DeviceUtils.getClassTag(RadyoCenterFragment.class);
	/**
	 * Held weakly so the queued task does not keep the fragment reachable; the loop stops
	 * reposting once this is cleared or collected.
	 */
	public static WeakReference<RadyoCenterFragment> activeInstance;
	public ListView listView = null;
	public RadyoCenterAdapter adapter = null;
	public ArrayList<JSONObject> cachedItems = null;
	public Runnable refreshTask;
	/**
	 * Creation time that makes the owner identification differ between instances.
	 */
	public long createdAt = Clock.now();

	// dims items whose length has already elapsed since their timestamp
	public static void updateItemAlpha(RadyoCenterFragment fragment) {
		ListView listView = fragment.listView;

		if(listView != null) {
			int numVisible = listView.getChildCount();

			for (int i = 0; i < numVisible; i++) {
				View container = fragment.listView.getChildAt(i);

				if(container instanceof ViewGroup) {
					// Only the direct children of each visible row container are examined; any
					// ListItemView found is cast to RadyoCenterItemView.
					for (int j = 0; j < ((ViewGroup) container).getChildCount(); j++) {
						View listItem = ((ViewGroup) container).getChildAt(j);

						if(listItem instanceof ListItemView) {
							RadyoCenterItemView item = ((RadyoCenterItemView) listItem);
							boolean isExpired = false;
							item.update();
							JSONObject obj = item.data;

							if(obj != null && obj.has("ts")) {
								int start = 0;

								if(item.data.has("ts")) {
									try {
										// ts must be stored as a string; any other type or an
										// unparsable value is printed, and start stays 0.
										start = Integer.parseInt((String) item.data.get("ts"));
									}
									catch(Exception e) {
										e.printStackTrace();
									}
								}

								double fstart = (double) start;
								double currTime = DeviceUtils.currentTimeSeconds();
								double timeDiff = currTime - fstart;
								int diff = (int) timeDiff;
								int length = 0;

								if(item.data.has("tlength")) {
									try {
										length = item.data.getInt("tlength");
									}
									catch(Exception e) {
										e.printStackTrace();
									}
								}

								// Example: ts "1000" and tlength 300 give diff 299 at time 1299.5,
								// and 300 - 299 = 1 is not expired. At 1300, diff is 300 and 0 <
								// 1, so the item expires. A missing or zero tlength never expires.
								isExpired = length > 0 && (length - diff) < 1;
							}

							if(isExpired) {
								// Only a fully opaque item is set to 0.5, so an already dimmed
								// item keeps its alpha, while any unexpired item is reset to
								// opaque.
								if(item.getAlpha() >= 1f) {
									item.setAlpha(0.5f);
								}
							}
							else {
								item.setAlpha(1f);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);

		// Hiding also clears cachedItems, so the next startRefresh reloads the adapter from the
		// helper.
		if(visible) {
			startRefresh();
		}
		else {
			stopRefresh();

			if(adapter != null) {
				cachedItems = null;
				adapter.items = null;
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final void startRefresh() {
		// When the flag is already set, nothing happens, even if a different instance registered.
		if(registered) {

		}
		else {
			registered = true;
			RdyEventBus.getInstance().register(this, ((RdyEventBus.EventType) null).RADYO_CENTER_CHANGED);

			try {
				// update itemlist once over a while to keep items' status realtime
				activeInstance = new WeakReference<>(this);

				if(refreshTask != null) {
					// Removing the previous task first keeps two tasks from rescheduling each
					// other in parallel.
					handler.removeCallbacks(refreshTask);
				}

				refreshTask = new Runnable() {
					public void run() {
						try {
							String tag = TAG;
							// The task drops its own queued copies and then posts the real work to
							// the main looper. That work reposts the task after 1000 ms only while
							// a fragment is still reachable.
							handler.removeCallbacks(refreshTask);

							Handler h = new Handler(Looper.getMainLooper());
							h.post(new Runnable() {
								public void run() {
									String tag = TAG;
									try {
										RadyoCenterFragment fragment = null;

										if(RadyoCenterFragment.activeInstance != null) {
											fragment = RadyoCenterFragment.activeInstance.get();
										}

										if(fragment != null) {
											RadyoCenterFragment.updateItemAlpha(fragment);
											handler.postDelayed(refreshTask, 1000);
										}
									}
									catch(Exception e) {
										e.printStackTrace();
									}
								}
							});
						}
						catch(Exception e) {
							e.printStackTrace();
						}
					}
				};

				// Data is loaded only when nothing is cached, for example after the fragment was
				// hidden.
				if(cachedItems == null) {
					updateAdapterData();
				}

				String message = "infoRefreshHandler: " + handler;
				handler.postDelayed(refreshTask, 1000);
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			NowPlayingManager radyoCenter = RadioStationManager.getInstance().getHelper();
			radyoCenter.start();
		}
	}

	public final void stopRefresh() {
		try {
			// Clearing the reference stops reposting, even if a posted run is already queued.
			if(activeInstance != null) {
				activeInstance.clear();
				activeInstance = null;
			}

			handler.removeCallbacks(refreshTask);
			refreshTask = null;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		NowPlayingManager radyoCenter = RadioStationManager.getInstance().getHelper();
		radyoCenter.stop();

		// The flag is reset regardless of registration, so a later startRefresh from any instance
		// can run again.
		if(registered) {
			RdyEventBus.getInstance().unregisterFor(this, ((RdyEventBus.EventType) null).RADYO_CENTER_CHANGED);
		}

		registered = false;
	}

	@Override
	public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
		// radyocenter items changed
		if(eventType == ((RdyEventBus.EventType) null).RADYO_CENTER_CHANGED) {
			String lastSelectedFragment = AppSettings.getInstance().getString("lastSelectedFragment", null);

			if(lastSelectedFragment != null && lastSelectedFragment.equalsIgnoreCase("main.radyocenter")) {
				updateAdapterData();
			}
		}
	}

	public void updateAdapterData() {
		if(adapter != null) {
			NowPlayingManager radyoCenter = RadioStationManager.getInstance().getHelper();
			ArrayList<JSONObject> items = radyoCenter.nowPlayingItems;

			// Compares by reference: the adapter is notified only when the helper holds a
			// different list object, not when the same list changes in place.
			if(items != cachedItems) {
				cachedItems = items;
				adapter.items = items;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public String uniqueOwnerIdentification() {
		// Class name followed by the creation time value, so instances created at different times
		// get different identifications.
		return RadyoCenterFragment.class.getName() + createdAt;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.section_radyocenter, container, false);
		ViewGroup layout = (ViewGroup) view.findViewById(R.id.contentLayout);
		listView = new RadyoListView(getActivity());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.setBackgroundColor(0);
		layout.addView(listView);

		adapter = new RadyoCenterAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setBackgroundColor(0);
		listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		// 10 dp gaps between rows, matching the 10 dp bottom margin set on the content layout
		// below.
		listView.setDividerHeight(DeviceUtils.dpToPx(10));
		listView.setFastScrollEnabled(true);

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		layoutParams.setMargins(0, 0, 0, DeviceUtils.dpToPx(10));
		layout.requestLayout();

		String lastSelectedFragment = AppSettings.getInstance().getString("lastSelectedFragment", null);

		if(lastSelectedFragment != null && lastSelectedFragment.equalsIgnoreCase("main.radyocenter")) {
			updateAdapterData();
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void refresh() {

	}

	@Override
	public void onResume() {
		super.onResume();

		// Follows the visibility hint, so a resumed but hidden page stops refreshing.
		if(getUserVisibleHint()) {
			startRefresh();
		}
		else {
			stopRefresh();
		}

		// add page to update
		try {
			MainActivity mainActivity = (MainActivity) this.getActivity();
			int index = mainActivity.currentPage;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		RADYOMain radyo = RADYOMain.instance;
		// Registers this fragment as the section refresher under "radyocenter"; onPause removes
		// the entry.
		radyo.sectionRefreshers.put("radyocenter", this);
	}

	@Override
	public void onStop() {
		stopRefresh();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The adapter is detached and its references cleared before the view tree is recycled.
		// listView is nulled only after the input-window calls, which still read its window token.
		listView.setOnCreateContextMenuListener(null);
		listView.setDivider(null);
		adapter.context = null;
		adapter.itemHandler = null;
		adapter.items = null;
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
		listView.setAdapter(null);
		adapter = null;

		try {
			RADYOMain.instance.dismissInputWindow(listView.getWindowToken());
			RADYOMain.instance.dismissInputWindow(getView().getWindowToken());
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		DeviceUtils.recycleView(getView());
		listView = null;

		// Clearing the weak reference here also ends the refresh loop if stopRefresh has not run.
		if(activeInstance != null) {
			activeInstance.clear();
			activeInstance = null;
		}

		// Reset so the next created view reloads items through updateAdapterData.
		cachedItems = null;
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public String getFragmentName() {
		return "main.radyocenter";
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public void onItemClick(View v, Object obj) {

	}

	@Override
	public void onPause() {
		// Pausing always stops the refresh and removes the section refresher, whatever the
		// visibility hint.
		stopRefresh();

		try {
			MainActivity mainActivity = (MainActivity) this.getActivity();
			int index = mainActivity.currentPage;
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		RADYOMain radyo = RADYOMain.instance;
		radyo.sectionRefreshers.remove("radyocenter");
		super.onPause();
	}
}

/*
 * Delivers named events to listeners on the Android main thread and is reached through the lazily
 * created getInstance singleton. register and the unregister methods edit two maps under
 * listenerLock: one from event name to listener ids, and one from id to listener object. post
 * delivers immediately when already on the main thread and otherwise hands off to post2, which
 * queues a Runnable on the main looper. Each delivery notifies RADYOMain.instance first and then
 * each listener found for the event's ids. An exception from a listener is printed and does not
 * stop the rest.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.quasato.RADYO.RADYOMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RdyEventBus {

	public final static String TAG = DeviceUtils.getClassTag(RdyEventBus.class);

	/**
	 * Double-checked locking, which depends on the instance field being volatile so that other
	 * threads see a fully built object.
	 */
	public static final RdyEventBus getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null)
					instance = new RdyEventBus();
			}
		}
		return instance;
	}
	public static volatile RdyEventBus instance = null;
	public static final Object instanceLock = new Object();


	public void register(final Listener listener, final EventType event) {
		if (DebugFlags.falseValue) {
			event.name();
			listener.uniqueOwnerIdentification();
			listener.hashCode();
		}
		synchronized (listenerLock) {
			// The list for an event is created the first time any listener registers for it.
			ArrayList<String> items = listenerIdsByEvent.get(event.name());
			if (items == null) {
				items = new ArrayList<String>();
				listenerIdsByEvent.put(event.name(), items);
			}

			// Listeners are keyed by uniqueOwnerIdentification, so a different object with the
			// same id replaces the earlier one for every event under that id.
			final Listener l2 = listenersById.get(listener.uniqueOwnerIdentification());
			if (l2 != listener) {
				listenersById.put(listener.uniqueOwnerIdentification(), listener);
			}
			// No duplicate check is made: registering the same id twice for one event stores it
			// twice, and each post then delivers to it twice.
			items.add(listener.uniqueOwnerIdentification());

			if (DebugFlags.falseValue) {
				listener.uniqueOwnerIdentification();
				event.name();
				listener.hashCode();
			}
		}
	}


	/**
	 * Delivers at once when called on the main thread, else like post2.
	 */
	public void post(final EventType event, final Object data) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			if (DebugFlags.falseValue)
				event.name();
			// RADYOMain.instance receives every event before any registered listener, even when
			// the event has no listeners. An exception thrown there is not caught.
			RADYOMain.instance.onRdyEventHappened(event, data);
			ArrayList<String> items = listenerIdsByEvent.get(event.name());
			if (items == null)
				return;
			// Iterating a copy lets a listener register or unregister during delivery without
			// disturbing this loop.
			for (String id : new ArrayList<>(items)) {
				// The object is looked up at delivery time, so an id that has been removed is
				// skipped and a replaced object receives the event.
				Listener l = listenersById.get(id);
				if (l != null) {
					try {
						l.onRdyEventHappened(event, data);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		else
			post2(event, data);
	}


	/**
	 * Always queues the delivery, even on the main thread, so it runs after the current message
	 * finishes. The listener lists are read when the Runnable runs, not when post2 is called.
	 */
	public void post2(final EventType event, final Object data) {

		if (DebugFlags.falseValue)
			event.name();
		new Handler(AppHolder.instance.context.getMainLooper()).post(new Runnable() {

			@Override
			public void run()
			{
				RADYOMain.instance.onRdyEventHappened(event, data);

				ArrayList<String> items = listenerIdsByEvent.get(event.name());
				if (items == null) {
					if (DebugFlags.falseValue)
						event.name();
					return;
				}
				if (DebugFlags.falseValue) {
					event.name();
					items.size();
				}
				final ArrayList<String> snapshot = new ArrayList<String>(items);
				for (int i=0; i<snapshot.size(); i++) {
					Listener l = listenersById.get(snapshot.get(i));
					if (DebugFlags.falseValue)
						String.format(Locale.US, "posting... %s %s", event.name(), l);
					if (l != null) {
						try {
							l.onRdyEventHappened(event, data);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});

	}


	/**
	 * Removes the id from every event list, one occurrence per list, and then drops the object.
	 * Matching is by id, so any object with the same id unregisters the registered one.
	 */
	public void unregister(Listener listener) {
		if (DebugFlags.falseValue)
			listener.uniqueOwnerIdentification();
		synchronized (listenerLock) {
			for (Map.Entry<String, ArrayList<String>> entry : listenerIdsByEvent.entrySet())
			{
				entry.getValue().remove(listener.uniqueOwnerIdentification());
			}
			if (listenersById.containsKey(listener.uniqueOwnerIdentification())) {
				listenersById.remove(listener.uniqueOwnerIdentification());
				if (DebugFlags.falseValue)
					listener.uniqueOwnerIdentification();
			}
			else {
				if (DebugFlags.falseValue)
					listener.uniqueOwnerIdentification();
			}
		}
	}


	public void unregisterFor(Listener listener, EventType event) {
		synchronized (listenerLock) {
			final ArrayList<String> items = listenerIdsByEvent.get(event.name());
			// If no listener was ever registered for this event, the method returns before the
			// id-map cleanup, so the listener stays in listenersById.
			if (items == null)
				return;
			if (items.remove(listener.uniqueOwnerIdentification())) {
				if (DebugFlags.falseValue) {
					listener.uniqueOwnerIdentification();
					event.name();
					listener.hashCode();
				}
			}
			else {
				if (DebugFlags.falseValue) {
					listener.uniqueOwnerIdentification();
					event.name();
					listener.hashCode();
				}
			}

			// The listener leaves the id map only once no event lists its id any more, so it keeps
			// receiving the other events it is registered for.
			for (ArrayList<String> ids : listenerIdsByEvent.values())
				if (ids.contains(listener.uniqueOwnerIdentification()))
					return;
			listenersById.remove(listener.uniqueOwnerIdentification());
		}
	}


	public void dump() {
		synchronized (listenerLock) {
			if (DebugFlags.falseValue) {
				for (Map.Entry<String, ArrayList<String>> entry : listenerIdsByEvent.entrySet())
				{
					String.format(Locale.US, "%s = %s", entry.getValue(), entry.getKey());
				}
				for (Map.Entry<String, Listener> entry : listenersById.entrySet())
				{
					String.format(Locale.US, "%s = %s", entry.getKey(), entry.getValue());
				}
			}
		}
	}


	public static final Object listenerLock = new Object();
	/**
	 * Maps an event name to listener ids in registration order; an id may appear more than once.
	 */
	public HashMap<String, ArrayList<String>> listenerIdsByEvent = new HashMap<String, ArrayList<String>>();
	/**
	 * Maps each id to the single listener object currently registered under it.
	 */
	public HashMap<String, Listener> listenersById = new HashMap<String, Listener>();

	public static interface Listener {
		void onRdyEventHappened(EventType id, Object data);
		String uniqueOwnerIdentification();
	}


	public static enum EventType {
		LANGUAGE_CHANGED,
		RadioRecordingChanged,
		SignificantPlaytimeChanged,
		FAVORITES_CHANGED,
		RADYO_HISTORY_CHANGED,
		REGION_STATS_CHANGED,
		CUSTOM_STATIONS_CHANGED,
		ACTIVATED_PREMIUM,
		SCANMODE_ACTIVATED,
		DOWNLOAD_STATION_LIST_FAILED,
		RADYO_CURRENT_GENRES_CHANGED,
		APPC_CHANGED,
		RADYO_STATUS_TEXT_CHANGED,
		SHARING_ACCOUNT_STATUS_CHANGED,
		RADYO_MEDIA_ART_RESULTS_READY,
		METADATA_CHANGED,
		SELECTED_STATION_CHANGED,
		SCANMODE_DEACTIVATED,
		MediaArtChanged,
		RADYO_LASTSTATE_CHANGED,
		SCAN_DURATION_CHANGED,
		GOT_LOCAL_VIPCARD,
		RADYO_WILL_END,
		HEADPHONE_UNPLUGGED,
		HEADPHONE_PLUGGED,
		RADYO_ALARMS_CHANGED,
		RADYO_SERVICE_CONNECTED,
		SLEEP_TIMER_FINISHED,
		SLEEP_TIMER_STARTED,
		RECORD_TIMER_FINISHED,
		RECORD_TIMER_STARTED,
		INITIAL_META_RECEIVED,
		GFI_CHANGED,
		GOT_GIFT_PREMIUMCARD,
		TWEETS_CHANGED,
		TWEET_SENT,
		RADYO_CENTER_CHANGED,
		CONNECTIVITY_CHANGED,
		QUOTA_LIMIT_REACHED,
		STARTED_RECORDING,
		STOPPED_RECORDING,
		MountChanged,
		PURCHASE_VERIFICATION,
		PURCHASE_FAILED,
		STORE_SERVICE_CONNECTION_CHANGED,
		RADYO_STORE_SKU_DETAILS_RECEIVED,
		DEACTIVATED_PREMIUM,
		REWARDED_VIDEO_READY,
		REWARDED_VIDEO_NOT_READY,
		REWARDED_ITEM,
		REWARDED_ITEM_PRICES_CHANGED,
		REWARDED_ITEM_AMOUNT_CHANGED,
		AVL_CHANGED,
		FETCHED_RADIO_LINK,
		DEACTIVATED_GOLDENNOTE,
		ACTIVATED_GOLDENNOTE,
		CHAT_CONNECTION_CHANGED,
		CHAT_BANNED_FOREVER,
		CHAT_REGISTRATION_RESULT,
		RLV_SIGNED_IN,
		RLV_SIGNED_OUT,
		BACKUP_PUSH_FINISHED,
		BACKUP_PULL_FINISHED,
		BACKUP_FETCH_CODE_FINISHED,
		NOWPLFULL_CHANGED,
		MINIPLAYER_CHANGED_MODE
	}
}

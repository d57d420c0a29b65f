/*
 * Exposes the app's stations and recordings to media browser clients, reusing the token of the
 * shared media session. The root id lists five browsable sections, and onLoadChildren turns each
 * section id into playable items. Most items come from createMediaItem, fed by the stations
 * RadioStationManager holds or by the recordings in RecordingPlaylist. Event-bus types registered
 * in onCreate and removed in onDestroy each map to notifyChildrenChanged for one section, so
 * clients reload that list. Opening the "playing_around" section starts a helper that gathers
 * now-playing data, and loading any other section afterwards stops it again.
 */
package com.quasato.RADYO;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaMetadata;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.LoadStationsTask;
import unnamed.MediaSessionHolder;
import unnamed.RdyEventBus;
import unnamed.Recording;
import unnamed.RecordingPlaylist;
import unnamed.Station;
import unnamed.StringUtils;

public class RadyoMediaBrowserService extends MediaBrowserServiceCompat implements RdyEventBus.Listener {
	private static final String TAG = DeviceUtils.getClassTag( RadyoMediaBrowserService.class );

	/**
	 * Stores the value of Clock.now(), which uniqueOwnerIdentification appends to the class name
	 * to tell service instances apart.
	 */
	public RadyoMediaBrowserService() {
		instanceId = Clock.now();
	}

	private long instanceId;

	/**
	 * The owner id is the fully qualified class name followed directly by instanceId, with no
	 * separator.
	 */
	@    Override
	public String uniqueOwnerIdentification() {
		return RadyoMediaBrowserService.class.getName() + instanceId;
	}

	/**
	 * Holds the latest search task from onSearch so onDestroy can cancel it; each new search
	 * replaces the reference.
	 */
	private AsyncTask loadTask = null;

	@Override
	public void onCreate() {
		super.onCreate();

		// Duplicate the code within setSessionToken(guard token non-null)
		MediaSessionCompat.Token token = MediaSessionHolder.getInstance().getSession().getSessionToken();
		// Creation fails at once rather than publishing a service with no session for clients to
		// control.
		if (token == null) {
			throw new IllegalArgumentException("Session token may not be null");
		}
		// setSessionToken accepts a token only once per service, so this check turns a repeat into
		// a clear error before the call.
		if (getSessionToken() != null) {
			throw new IllegalStateException("The session token has already been set");
		}
		// Set in onCreate so that clients connecting through onGetRoot reach the shared session.
		setSessionToken(token);


		// react to DataCenter changes
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RADYO_CENTER_CHANGED);

		// Each event type registered here has a matching case in onRdyEventHappened and a matching
		// unregister in onDestroy.
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.RadioRecordingChanged);

		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SignificantPlaytimeChanged);

		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.FAVORITES_CHANGED);

		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.CUSTOM_STATIONS_CHANGED);

	}

	@Override
	public void onDestroy() {
		// Unregisters the same five event types as onCreate, so the bus stops calling into a
		// destroyed service.
		RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.RADYO_CENTER_CHANGED);

		RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.RadioRecordingChanged);

		RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.SignificantPlaytimeChanged);

		RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.FAVORITES_CHANGED);

		RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.CUSTOM_STATIONS_CHANGED);

		// Cancels a search that is still running, where cancel(true) may interrupt its worker
		// thread, and drops the reference either way.
		if (loadTask != null) {
			if (!loadTask.isCancelled()) {
				loadTask.cancel(true);
			}
			loadTask = null;
		}

		// The superclass teardown runs last, after this service's own cleanup.
		super.onDestroy();
	}

	/**
	 * True only when the system reports the car UI mode type; any other mode type gives false.
	 */
	public static boolean isCarMode(Context context) {
		UiModeManager m = ( ( UiModeManager ) context.getSystemService( UI_MODE_SERVICE ) );
		return ( m.getCurrentModeType() == Configuration.UI_MODE_TYPE_CAR );
	}

	/** The app runs in a car (car UI mode): the media browser is then what the driver uses. */
	public static boolean isActive(Context context) {
		return isCarMode(context);
	}

	public static boolean isRunning(Context context) {
		return isCarMode(context);
	}

	/**
	 * Stays true while "playing_around" is the last section loaded, so the helper started for it
	 * can be stopped once another id is requested.
	 */
	private boolean playingAround = false;

	/**
	 * Builds the child list for one parent id synchronously and sends it before returning. An
	 * unknown id yields an empty list, and a null id sends null.
	 */
	@    Override
	public void onLoadChildren(String s, Result<List<MediaBrowserCompat.MediaItem>> result) {
		if (s == null) {
			result.sendResult(null);
		} else{
			List<MediaBrowserCompat.MediaItem> items = new ArrayList<MediaBrowserCompat.MediaItem>();

			// Every non-null request is logged, with the parent id as the parameter value, before
			// the id is matched.
			RadyoTrek.logEventWithParam("media_browser", "load_children", s);

			// For the root, refreshes the helper and then lists five browsable sections in a fixed
			// order. Their media ids are the parent ids handled by the branches below and used by
			// onRdyEventHappened.
			if ("radyo_media_root_id".equals(s)) {
				RadioStationManager.getInstance().getHelper().refresh();

				ArrayList<MediaBrowserCompat.MediaItem> subItems = new ArrayList<MediaBrowserCompat.MediaItem>();

				MediaDescriptionCompat.Builder descCustom =new MediaDescriptionCompat.Builder();
				descCustom.setMediaId("playing_around");
				descCustom.setTitle(AppInfo.getLocalizedString("SectionHappeningAround"));
				descCustom.setSubtitle("");
				descCustom.setDescription("");
				MediaDescriptionCompat mediaDescriptionCustom = descCustom.build();
				MediaBrowserCompat.MediaItem mediaItemCustom = new MediaBrowserCompat.MediaItem(mediaDescriptionCustom, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
				subItems.add(mediaItemCustom);

				// Adding favorites item
				MediaDescriptionCompat.Builder descSpot =new MediaDescriptionCompat.Builder();
				    descSpot.setMediaId("favorites");
				    descSpot.setTitle(AppInfo.getLocalizedString("SectionFavorites"));
				    descSpot.setSubtitle("");
				    descSpot.setDescription("");
				MediaDescriptionCompat mediaDescriptionSpot = descSpot.build();
				MediaBrowserCompat.MediaItem mediaItemSpot = new MediaBrowserCompat.MediaItem(mediaDescriptionSpot, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
				subItems.add(mediaItemSpot);

				// Adding recordings item
				MediaDescriptionCompat.Builder descJazz =new MediaDescriptionCompat.Builder();
				    descJazz.setMediaId("recordings");
				    descJazz.setTitle(AppInfo.getLocalizedString("SectionRecordings"));
				    descJazz.setSubtitle("");
				    descJazz.setDescription("");
				MediaDescriptionCompat mediaDescriptionJazz = descJazz.build();
				MediaBrowserCompat.MediaItem mediaItemJazz = new MediaBrowserCompat.MediaItem(mediaDescriptionJazz, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
				subItems.add(mediaItemJazz);

				// Adding most listened item
				MediaDescriptionCompat.Builder descML =new MediaDescriptionCompat.Builder();
				    descML.setMediaId("most_listened");
				    descML.setTitle(AppInfo.getLocalizedString("SectionMostListened"));
				    descML.setSubtitle("");
				    descML.setDescription("");
				MediaDescriptionCompat mediaDescriptionML = descML.build();
				MediaBrowserCompat.MediaItem mediaItemML = new MediaBrowserCompat.MediaItem(mediaDescriptionML, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
				subItems.add(mediaItemML);

				// Adding custom stations item
				MediaDescriptionCompat.Builder descCS =new MediaDescriptionCompat.Builder();
				    descCS.setMediaId("custom_stations");
				    descCS.setTitle(AppInfo.getLocalizedString("SectionCustomStations"));
				    descCS.setSubtitle("");
				    descCS.setDescription("");
				MediaDescriptionCompat mediaDescriptionCS = descCS.build();
				MediaBrowserCompat.MediaItem mediaItemCS = new MediaBrowserCompat.MediaItem(mediaDescriptionCS, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE);
				subItems.add(mediaItemCS);

				items.addAll(subItems);

			}

			else if (s.equals("playing_around")) {
				// Marks the section as open, so a later request for another id stops the helper.
				playingAround = true;
				// The helper's nowPlayingItems is read right after start, so the list holds
				// whatever the helper has at that moment.
				RadioStationManager.getInstance().getHelper().start();

				Station.StationType defaultStationType = Station.StationType.STATION_TYPE_NORMAL;
				ArrayList<MediaBrowserCompat.MediaItem> listFromDb = new ArrayList<MediaBrowserCompat.MediaItem>();

			    // Only the first entry is used, and its data.data array holds one object per
			    // station.
			    ArrayList<JSONObject> playingAround = RadioStationManager.getInstance().getHelper().nowPlayingItems;

				if (playingAround != null) {
					try {
						// An empty or malformed list throws here or below, and the outer catch
						// keeps only the items already built.
						JSONObject fullInf = playingAround.get(0);
						JSONObject dataInf = fullInf.getJSONObject("data");
						// The expected shape is
						// {"data":{"data":[{"stname","artist","song","stid"}, ...]}}; a missing
						// key or a wrong type ends the whole parse.
						JSONArray arr = ( JSONArray ) dataInf.get("data");

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject json = arr.getJSONObject(i);

                            // The per-entry try skips an entry lacking artist, song or stid and
                            // prints its stack trace, while the other entries are still listed.
                            try {
	                            // stname is optional and becomes an empty subtitle when absent.
	                            String stname = json.has("stname") ? json.getString("stname") : "";
	                            String singer = json.getString("artist");
	                            String song = json.getString("song");
	                            String stid = json.getString("stid");


	                            // The title is "artist - song" when both are non-empty, else
	                            // whichever one is non-empty, else empty. For example, artist "A"
	                            // with song "" gives "A".
	                            if ((singer != null) && (song != null) &&  (singer.length() > 0) && (song.length() > 0)) {
		                            singer += " - " + song;
	                            } else if ((song != null) && (song.length() > 0)) {
		                            singer = song;
	                            } else if ((singer != null) && (singer.length() > 0)) {
		                            singer = singer;
	                            } else {
		                            singer = null;
	                            }

	                            if ( singer == null ) singer = "";

                                Bundle extras= new Bundle();
                                // Uses the same extras keys as createMediaItem, so these entries
                                // look like any station to the player; every entry is typed as a
                                // normal station.
                                extras.putLong(MediaMetadata.METADATA_KEY_DURATION, -1);
	                            extras.putInt("station_type", defaultStationType.code);
	                            extras.putString("station_identifier", "" + stid);

	                            // station_id is added only when stid parses as an int, so a
	                            // non-numeric id leaves just station_identifier.
	                            try {
		                            int intStid = Integer.parseInt(stid);
		                            extras.putInt("station_id", intStid);
	                            } catch (Exception e) {}

		                            MediaDescriptionCompat.Builder desc =new MediaDescriptionCompat.Builder();
		                            // The media id follows createMediaItem's "<type code>_<id>"
		                            // pattern, using the raw stid.
		                            desc.setMediaId(""+defaultStationType.code+"_" + stid);
		                            desc.setTitle(singer);
		                            desc.setSubtitle(stname);
		                            desc.setDescription("");
		                            desc.setExtras(extras);
		                            MediaDescriptionCompat mediaDescription = desc.build();
		                            MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(mediaDescription, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
		                            listFromDb.add(mediaItem);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

					} catch (Exception e) {
					}
				}
				// Items parsed before any failure are still sent.
				items.addAll(listFromDb);
			} else if (s.equals("most_listened")) {
				ArrayList<MediaBrowserCompat.MediaItem> listFromDb = new ArrayList<MediaBrowserCompat.MediaItem>();

				// The visible stations are read right after the load call; favorites and custom
				// stations follow the same load-then-read order.
				RadioStationManager.getInstance().loadMostListened();
				List<Station> customItems = RadioStationManager.getInstance().getVisibleStations();

				if (customItems != null) {
					for (Station station : customItems) {
						MediaBrowserCompat.MediaItem custMediaItem = createMediaItem(station);
						listFromDb.add(custMediaItem);
					}
				}

				items.addAll(listFromDb);
			}

			else if (s.equals("favorites")) {
				ArrayList<MediaBrowserCompat.MediaItem> listFromDb = new ArrayList<MediaBrowserCompat.MediaItem>();

				RadioStationManager.getInstance().loadFavorites();
				List<Station> customItems = RadioStationManager.getInstance().getVisibleStations();

				if (customItems != null) {
					for (Station station : customItems) {
						MediaBrowserCompat.MediaItem custMediaItem = createMediaItem(station);
						listFromDb.add(custMediaItem);
					}
				}

				items.addAll(listFromDb);
			}

			else if (s.equals("recordings")) {
				ArrayList<MediaBrowserCompat.MediaItem> listFromDb = new ArrayList<MediaBrowserCompat.MediaItem>();
				// Recordings come straight from the playlist's list, with no load step.
				List<Recording> customItems = RecordingPlaylist.getInstance().recordings;

				if (customItems != null) {
					for (Recording recording : customItems) {
						String path = recording.getFilePath();
						// Recordings with no file path are left out of the list.
						if (path != null) {
							Station station = new Station(recording.title, StringUtils.concat("file://", path));
							station.id = recording.id;
							station.type = Station.StationType.STATION_TYPE_RECORDING;
							station.putExtra("recording", recording);

							MediaBrowserCompat.MediaItem custMediaItem = createMediaItem(station);
							listFromDb.add(custMediaItem);
						}
					}
				}

				items.addAll(listFromDb);
			}

			else if (s.equals("custom_stations")) {
				ArrayList<MediaBrowserCompat.MediaItem> listFromDb = new ArrayList<MediaBrowserCompat.MediaItem>();

				RadioStationManager.getInstance().loadCustomStations();
				List<Station> customItems = RadioStationManager.getInstance().getVisibleStations();

				if (customItems != null) {
					for (Station station : customItems) {
						MediaBrowserCompat.MediaItem custMediaItem = createMediaItem(station);
						listFromDb.add(custMediaItem);
					}
				}

				items.addAll(listFromDb);
			}

			// Requesting any other id, including the root, stops the helper started for
			// "playing_around"; requesting that section again keeps it running.
			if (!s.equals("playing_around") && playingAround) {
				playingAround = false;
				RadioStationManager.getInstance().getHelper().stop();
			}

			// This result is sent synchronously; only onSearch detaches its result.
			result.sendResult(items);
		}
	}

	/**
	 * Every client gets the same root, "radyo_media_root_id", whose children onLoadChildren lists.
	 */
	@Override
	public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
		return new BrowserRoot("radyo_media_root_id", null);
	}

	/**
	 * Searches the stations off the main thread with LoadStationsTask; its result is sent when the
	 * task finishes.
	 */
	@Override
	public void onSearch(String query, Bundle extras, Result<List<MediaBrowserCompat.MediaItem>> result) {
		// Detaching lets onSearch return without a result; the task then owns result and must send
		// it exactly once.
		result.detach();
		// The new task replaces loadTask, which onDestroy cancels.
		loadTask = new LoadStationsTask(this, query, result).execute();
	}

	/** A playable media item of the station, as the browse lists give it. */
	public static MediaBrowserCompat.MediaItem toMediaItem(RadyoMediaBrowserService service, Station station) {
		return service.createMediaItem(station);
	}

	/**
	 * Puts the type code, the numeric id and the id as text into the extras, and builds the media
	 * id as "<type code>_<identifier>". For example, type code 2 with identifier "abc" gives
	 * "2_abc". The title is the station name and the subtitle its region.
	 */
	private MediaBrowserCompat.MediaItem createMediaItem(Station station) {
		Bundle extras= new Bundle();
		extras.putLong(MediaMetadata.METADATA_KEY_DURATION, -1);
		extras.putInt("station_type", station.type.code);
		extras.putInt("station_id", station.id);
		extras.putString("station_identifier", "" + station.id);
		MediaDescriptionCompat.Builder desc =new MediaDescriptionCompat.Builder();
		desc.setMediaId(station.type.code + "_" + station.getIdentifier());
		desc.setTitle(station.name);
		desc.setSubtitle(station.region);
		desc.setDescription("");
		desc.setExtras(extras);
		MediaDescriptionCompat mediaDescription = desc.build();
		return new MediaBrowserCompat.MediaItem(mediaDescription, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
	}

	@Override
	public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
		// Each change type refreshes only the section that shows it, and subscribed clients then
		// call onLoadChildren for that id again. Any other event type is ignored.
		switch (eventType) {
		case FAVORITES_CHANGED:
			notifyChildrenChanged("favorites");
			break;
		case CUSTOM_STATIONS_CHANGED:
			notifyChildrenChanged("custom_stations");
			break;
		case RadioRecordingChanged:
			notifyChildrenChanged("recordings");
			break;
		case RADYO_CENTER_CHANGED:
			notifyChildrenChanged("playing_around");
			break;
		case SignificantPlaytimeChanged:
			notifyChildrenChanged("most_listened");
			break;
		}

	}
}

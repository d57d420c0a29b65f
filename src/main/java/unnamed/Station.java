/*
 * Holds one radio station's catalogue data and the details fetched by resolving it, and turns them
 * into a playable stream URL and share links. markResolveAttempt raises failCount and
 * applyResolvedInfo lowers it, while lastResolveTime spaces out retries. getIdentifier gives
 * normal stations their numeric id and other types a recording id or a cached md5 of the name, and
 * isSameStation compares these.
 */
package unnamed;

import java.net.URL;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class Station {

	public static final String TAG = DeviceUtils.getClassTag(Station.class);
	public String name;
	public String streamUrl;
	public String region;
	public int position;
	public int cacheIndex;
	public ImageType sourceType;
	public String imageUrl;
	public int id;
	public int typeCode;
	public String link;
	public String frequency;
	public String features;
	public String otherInfo;
	/**
	 * Map from the last resolve; a streamUrl key in it overrides streamUrl in getPlayableUrl and
	 * lengthens the retry window in markResolveAttempt.
	 */
	public HashMap<String,Object> resolvedInfo;
	public int rank;
	/**
	 * Seconds from DeviceUtils.currentTimeSeconds of the last resolve or counted attempt; -1 means
	 * none.
	 */
	public double lastResolveTime;

	public static enum ImageType {
		
		DYNAMIC(0),
		STATIC(1),
		KEYWORD(2);

		public static ImageType[] cache;
		
		public final int code;

		private ImageType(int code) {
			this.code = code;
		}
		
		/**
		 * The cache is filled from values() on first use and indexed by ordinal, which equals code
		 * for every constant, so 1 gives STATIC and any code outside 0 to 2 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static ImageType fromCode(int code) {
			if (cache == null) {
				cache = ImageType.values();
			}
			return cache[code];
		}
		
	}
	public static enum StationType {

		STATION_TYPE_NORMAL(0),
		STATION_TYPE_SHOUTCAST(1),
		STATION_TYPE_CUSTOM(2),
		STATION_TYPE_RECORDING(3),
		STATION_TYPE_POOL(4);

		public static StationType[] cache;

		public final int code;

		private StationType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Codes 0 to 4 map to the constants in declaration order; any other code throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public static StationType fromCode(int code) {
			if (cache == null) {
				cache = StationType.values();
			}
			return cache[code];
		}

	}
	/**
	 * applyResolvedInfo resets this to normal whenever it fills in a missing stream URL.
	 */
	public StationType type = StationType.STATION_TYPE_NORMAL;
	public boolean hidden;
	
	public String identifier;

	/**
	 * Raised by markResolveAttempt and lowered by applyResolvedInfo, which keeps it at 0 or above.
	 */
	public int failCount;

	public String cachedUrl;

	public int sortOrder;

	public String description;

	/**
	 * Created by the first putExtra; getExtra treats a null map as empty.
	 */
	public Map<String,Object> extras;

	public AlarmScheduler player = null;

	public boolean resolving = false;

	/** Catalogue columns: atipi, genre (space-separated genre ids), favourite, watch_type, website, guid. */
	public int subtypeCode;
	public String genres;
	public boolean favorite;
	/** watch_type: above 0 the stream details are fetched from the server before playing. */
	public int watchType;
	public String website;
	public String guid;
	public int bitrate;
	public int favoriteOrder = -1;
	/** Set when the station must be resolved before it can play. */
	public boolean needsInfoUpdate;

	/** Forgets the resolved details, so the next resolve fetches them again. */
	public void invalidate() {
		this.resolvedInfo = null;
		this.cachedUrl = null;
		this.lastResolveTime = -1.0D;
	}
	
	public static String buildShareUrl(boolean web, Station s, String source, String artUrl) {
		if (s == null) {
			return null;
		}
		if (s.type == StationType.STATION_TYPE_CUSTOM) {
			String result;
			if (web) {
				result = MessageFormat.format("https://i.station-share.example/?title={0}&url={1}",
					DeviceUtils.urlEncode(s.name), DeviceUtils.urlEncode(s.streamUrl));
			} else {
				result = MessageFormat.format("radyo://play?title={0}&url={1}",
					DeviceUtils.urlEncode(s.name), DeviceUtils.urlEncode(s.streamUrl));
			}

			if (source != null && source.length() > 0) {
				result += "&guid=" + source;
			}
			if (artUrl != null && artUrl.length() > 0) {
				result += "&logo=" + artUrl;
			}
			return result;
		}
		if (s.type == StationType.STATION_TYPE_NORMAL) {
			// Passing "" + s.id as text keeps MessageFormat from formatting the id as a number
			// with grouping, which would turn 1234 into 1,234.
			return web ? MessageFormat.format("{0}?c={1}&i={2}", "https://i.station-share.example/", s.region, "" + s.id) :
				MessageFormat.format("radyo://play?c={0}&i={1}", s.region, "" + s.id);
		}
		return null;
	}

	/**
	 * Unlike the two-argument constructor, this leaves id, rank, sortOrder and cacheIndex at 0
	 * instead of -1.
	 */
	public Station() {
		this.sourceType = ImageType.DYNAMIC;
		lastResolveTime = -1.0D;
		this.player = null;
		this.resolving = false;
	}

	public Station(String name, String streamUrl) {
		this.lastResolveTime = -1.0D;
		this.player = null;
		this.resolving = false;
		this.name = name;
		this.streamUrl = streamUrl;
		this.position = 0;
		this.sourceType = ImageType.DYNAMIC;
		this.region = null;
		this.imageUrl = null;
		this.id = -1;
		this.typeCode = 0;
		this.cacheIndex = -1;
		this.rank = -1;
		this.hidden = false;
		this.type = StationType.STATION_TYPE_NORMAL;
		this.identifier = null;
		this.cachedUrl = null;
		this.description = null;
		this.sortOrder = -1;
		this.failCount = 0;
		this.lastResolveTime = -1.0D;
	}

	public void clearPlayer() {
		this.player = null;
	}

	public AlarmScheduler getPlayer() {
		return this.player;
	}

	public Object getExtra(String key) {
		Map<String,Object> extras = this.extras;
		if(extras == null) {
			return null;
		} else {
			return extras.containsKey(key) ? extras.get(key) : null;
		}
	}

	public String getExtraString(String key) {
		Object v = getExtra(key);
		return v == null ? null : v.toString();
	}

	public boolean hasPlayer() {
		return this.player != null;
	}

	/**
	 * Recordings use the id of the Recording stored under the extra "recording"; other non-normal
	 * stations, and recordings without one, use an md5 of the name, computed once and kept even if
	 * the name later changes.
	 */
	public String getIdentifier() {
		if(this.type == StationType.STATION_TYPE_NORMAL) {
			return "" + this.id;
		} else {
			if(this.type == StationType.STATION_TYPE_RECORDING) {
				Recording r = (Recording)getExtra("recording");
				if(r != null) {
					return "" + r.id;
				}
			}

			if(this.identifier == null) {
				this.identifier = DeviceUtils.md5(this.name);
			}

			return this.identifier;
		}
	}

	/**
	 * Both type and identifier must agree, so a normal and a custom station never match even when
	 * their identifier strings are equal.
	 */
	public boolean isSameStation(Station other) {
		return other != null && other.type == this.type && other.getIdentifier().equals(this.getIdentifier());
	}

	public boolean isRecording() {
		return this.type == StationType.STATION_TYPE_RECORDING;
	}

	public void putExtra(String key, Object value) {
		if(this.extras == null) {
			this.extras = new HashMap();
		}

		this.extras.put(key, value);
	}

	/**
	 * Counts a failed resolve unless the last one was recent: 30 seconds after a resolve without
	 * streamUrl the call returns without counting, while 90 seconds after, failCount rises and the
	 * clock restarts. A time of 0 or -1 skips the window, so the first attempt always counts.
	 */
	public void markResolveAttempt() {
		if(this.lastResolveTime > 0.0D) {
			double d = DeviceUtils.currentTimeSeconds() - this.lastResolveTime;
			HashMap info = this.resolvedInfo;
			// resolved stream URLs are retried after an hour, others after a minute
			if(d < (info != null && info.containsKey("streamUrl") ? 3600 : 60)) {
				return;
			}
		}

		++this.failCount;
		this.lastResolveTime = DeviceUtils.currentTimeSeconds();
	}

	/**
	 * Always stores the map and time and lowers failCount; fields are copied only when streamUrl
	 * was empty. Keys are applied in order, so later ones win: stream_url overrides streamUrl,
	 * isim overrides stname even when blank, and tipi overrides ty. Each key has its own try, so a
	 * wrong type or bad number skips just that field.
	 */
	public void applyResolvedInfo(HashMap<String,Object> info) {
		(new StringBuilder()).append("Setting resolved info for: ").append(this.name).append(" --> ").append(info).toString();
		this.resolvedInfo = info;
		this.lastResolveTime = DeviceUtils.currentTimeSeconds();
		--this.failCount;
		if(this.failCount < 0) {
			this.failCount = 0;
		}
		if((this.streamUrl == null || this.streamUrl.length() < 1) && this.resolvedInfo != null) {
			try {
				if(this.resolvedInfo.containsKey("streamUrl")) {
					this.streamUrl = (String)this.resolvedInfo.get("streamUrl");
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if (this.resolvedInfo.containsKey("ty")) {
					Object t = this.resolvedInfo.get("ty");
					if (t instanceof String) {
						this.typeCode = Integer.parseInt((String) t);
					} else {
						this.typeCode = (Integer) this.resolvedInfo.get("ty");
					}
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if (this.resolvedInfo.containsKey("stname")) {
					String v = ((String)this.resolvedInfo.get("stname")).trim();
					if (v != null && v.length() > 0) {
						this.name = v;
					}
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if (this.resolvedInfo.containsKey("stream_url")) {
					this.streamUrl = (String)this.resolvedInfo.get("stream_url");
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("isim")) {
					this.name = ((String)this.resolvedInfo.get("isim")).trim();
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("link")) {
					this.link = (String)this.resolvedInfo.get("link");
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("frequency")) {
					this.frequency = (String)this.resolvedInfo.get("frequency");
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("diger")) {
					this.otherInfo = (String)this.resolvedInfo.get("diger");
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if (this.resolvedInfo.containsKey("tipi")) {
					Object t = this.resolvedInfo.get("tipi");
					if (t instanceof String) {
						this.typeCode = Integer.parseInt((String) t);
					} else {
						this.typeCode = (Integer) this.resolvedInfo.get("tipi");
					}
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("id")) {
					Object o = this.resolvedInfo.get("id");
					// id may arrive as a String or an Integer: "42" is parsed to 42, while any
					// other type fails the cast and leaves id unchanged.
					if(o instanceof String) {
						this.id = Integer.parseInt((String)o);
					} else {
						this.id = (Integer)this.resolvedInfo.get("id");
					}
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("ozellikler")) {
					this.features = (String)this.resolvedInfo.get("ozellikler");
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("img")) {
					this.imageUrl = (String)this.resolvedInfo.get("img");
				}
			} catch (Exception e) {
				//ignored
			}
			try {
				if(this.resolvedInfo.containsKey("region")) {
					this.region = (String)this.resolvedInfo.get("region");
				}
			} catch (Exception e) {
				//ignored
			}
			// Marking the station normal makes getIdentifier use id and getPlayableUrl treat the
			// URL as a normal station's.
			this.type = StationType.STATION_TYPE_NORMAL;
		}
	}

	/**
	 * Prefers the resolved streamUrl over the stored one. For normal stations a URL without :// is
	 * taken as encrypted and decrypted with the id text as key; other types are URL-decoded and
	 * parsed, and any failure yields null.
	 */
	public String getPlayableUrl() {
		String url;
		if(this.resolvedInfo != null && this.resolvedInfo.containsKey("streamUrl")) {
			url = (String)this.resolvedInfo.get("streamUrl");
		} else {
			url = this.streamUrl;
		}

		if(url == null) {
			return null;
		} else if(type == StationType.STATION_TYPE_NORMAL) {
			if(! url.contains("://")) {
				url = DeviceUtils.decryptAes(url, "" + this.id);
			}
		} else {
			String scheme = null;
			try {
				String decoded = URLDecoder.decode(url, "UTF-8");
				int sep = decoded.indexOf(":");
				if (sep > 0) {
					scheme = decoded.substring(0, sep);
					decoded = "http" + decoded.substring(sep);
				}
				URL uri = new URL(decoded);
				url = uri.toString();
				if (scheme != null) {
					url = scheme + url.substring(4);
				}
			} catch (Exception e) {
				e.printStackTrace();
				url = null;
			}
			if(url == null) {
				return null;
			}
		}

		return url;
	}

}

/*
 * Tracks which app section is shown and re-runs updateTitle when the section is set or a
 * LANGUAGE_CHANGED event arrives from RdyEventBus. The constructor registers with the bus, and
 * close unregisters only once; finalize calls close for trackers that were never closed.
 * uniqueOwnerIdentification combines a per-instance sequence number with the creation time.
 */
package unnamed;

import java.io.Closeable;
import java.util.ArrayList;

public class SectionTracker implements RdyEventBus.Listener, Closeable {
    /**
     * Shared across all instances; each construction advances it, so ids start at 1.
     */
    public static int instanceCounter = 0;
    public long creationTime = Clock.now();
    public ArrayList<Object> listeners;
    public SectionType section = null;
    public int instanceId = 0;
    public boolean closed = false;

    public SectionTracker() {
        this.instanceId = ++instanceCounter;
        this.listeners = new ArrayList();
        RdyEventBus.getInstance().register(this, RdyEventBus.EventType.LANGUAGE_CHANGED);
        // section is still null here, so no branch of updateTitle matches.
        updateTitle();
    }

    public static enum SectionType {
        REGIONS,
        FAVORITES,
        MOST_LISTENED,
        RECORDINGS,
        SONG_HISTORY,
        CUSTOM_STATIONS,

        DASHBOARD_NOWPLAYING,
        OEM_REGISTRATION,

        RADYO_STORE;

        /**
         * Filled on first use, because values() returns a new array on each call. fromOrdinal
         * throws ArrayIndexOutOfBoundsException outside 0 to 8.
         */
        public static SectionType[] VALUES_CACHE = null;

        static public SectionType fromOrdinal(int ordinal) {
            if (VALUES_CACHE == null) VALUES_CACHE = values();
            return VALUES_CACHE[ordinal];
        }

    }

    public void addListener(Object obj) {
        this.listeners.add(obj);
    }

    @Override
    public void close() {
        // The closed flag makes close idempotent, so a finalize after an explicit close does
        // nothing.
        if (closed) return;
        closed = true;
        uniqueOwnerIdentification();
        RdyEventBus.getInstance().unregisterFor(this, RdyEventBus.EventType.LANGUAGE_CHANGED);
    }

    public ArrayList<Object> getListeners() {
        return this.listeners;
    }

    public final void updateTitle() {
        if (this.section == SectionType.DASHBOARD_NOWPLAYING)
            AppInfo.localize("NowPlaying");
        else if (this.section == SectionType.RADYO_STORE)
            AppInfo.localize("SectionRadyoStore");
        else if (this.section == SectionType.REGIONS)
            AppInfo.localize("SectionRegions");
        else if (this.section == SectionType.FAVORITES)
            AppInfo.localize("SectionFavorites");
        else if (this.section == SectionType.SONG_HISTORY)
            AppInfo.localize("SectionHistory");
        else if (this.section == SectionType.CUSTOM_STATIONS)
            AppInfo.localize("SectionCustomStations");
        else if (this.section == SectionType.MOST_LISTENED)
            AppInfo.localize("SectionMostListened");
        else if (this.section == SectionType.RECORDINGS)
            AppInfo.localize("SectionRecordings");
        else if (this.section == SectionType.OEM_REGISTRATION)
            AppInfo.localize("CSopenHeader");
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    public void setSection(SectionType section) {
        this.section = section;
        updateTitle();
    }

    @Override
    public void onRdyEventHappened(RdyEventBus.EventType eventType, Object obj) {
        // Every other event type is ignored.
        if(eventType == RdyEventBus.EventType.LANGUAGE_CHANGED){
            updateTitle();
        }
    }

    @Override
    public String uniqueOwnerIdentification() {
        // Example: the third tracker gives "unnamed.SectionTracker3_" followed by its
        // creationTime.
        return SectionTracker.class.getName() + instanceId + "_" + creationTime;
    }
}

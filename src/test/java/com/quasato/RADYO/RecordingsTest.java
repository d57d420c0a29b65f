/*
 * Robolectric tests of recording and song history, run inside PlaybackRig, which is started before
 * each test and stopped after it. A station is looked up by id in StationRepository and played
 * through RadioStationManager. Results are then checked in three places: the in-memory lists
 * (RecordingPlaylist, RecordingList), their database tables, and the screens. The screens are
 * shown by hosting a section fragment in a bare FragmentActivity, or by building the activity
 * itself. The helpers then build each list row from the adapter and search the row's view tree for
 * the tile.
 */
package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import unnamed.HistoryEntry;
import unnamed.RdyEventBus;
import unnamed.Recording;
import unnamed.RecordingList;
import unnamed.RecordingPlaylist;
import unnamed.RecordingView;
import unnamed.RecordingsFragment;
import unnamed.SongHistoryFragment;
import unnamed.SongHistoryView;
import unnamed.Station;
import unnamed.StationRepository;

/**
 * Recordings: what is played of a station from the stand-in stream is recorded (RadioStationManager
 * and the native streamer) into the recordings folder and table, listed, played back and deleted.
 * Song history: the stream's titles come into the history in order, listed newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    private RADYOMain app;

    @Before
    public void setUp() throws Exception {
        app = PlaybackRig.start();
    }

    @After
    public void tearDown() {
        PlaybackRig.stop();
    }

    /**
     * The station is fetched as a normal station. The assertion fails the test here if playback
     * never starts within PlaybackRig's wait.
     */
    private static Station playStation(String id) {
        Station station = StationRepository.getInstance().getStation(id, Station.StationType.STATION_TYPE_NORMAL);
        RadioStationManager.getInstance().playStation(station, true, false);
        assertTrue(PlaybackRig.waitFor(PlaybackRig::playing));
        return station;
    }

    /** A home hub section as the main screen's pager shows it. */
    private static <F extends Fragment> View showSection(F fragment) {
        // setup takes the host to resumed, and commitNow adds the fragment at once, so its view
        // exists once the looper is idled.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        PlaybackRig.idle();
        return fragment.getView();
    }

    /**
     * Walks the tree depth first, adding the root itself when it matches, so matches come in tree
     * order.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v))
            into.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                find(((ViewGroup) v).getChildAt(i), type, into);
        return into;
    }

    private static List<View> rows(View section) {
        // Accepts the ListView itself or takes the first ListView inside the section. get(0)
        // throws when there is none.
        ListView list = section instanceof ListView ? (ListView) section : find(section, ListView.class, new ArrayList<>()).get(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(list.getAdapter().getView(i, null, list));
        return rows;
    }

    @Test
    public void aRecordedStationIsListedPlayedBackAndDeleted() {
        RadioStationManager manager = RadioStationManager.getInstance();
        playStation("102");
        // The count is taken first because the playlist may already hold recordings; the assertion
        // below expects exactly one more.
        int before = RecordingPlaylist.getInstance().recordings.size();

        assertTrue(manager.startRecording());
        assertTrue(manager.isRecording());
        // This records about 3 s of real time. The length check allows 2 to 5 s for start and stop
        // delays.
        PlaybackRig.sleep(3000);
        manager.stopRecording();
        PlaybackRig.idle();
        assertFalse(manager.isRecording());

        // the file is in the recordings folder and the row in the recordings table, newest first
        assertEquals(before + 1, RecordingPlaylist.getInstance().recordings.size());
        // Index 0 is the newest recording, which is the one just made.
        Recording rec = RecordingPlaylist.getInstance().recordings.get(0);
        assertEquals("102", rec.channelIdentifier);
        assertEquals("Istanbul FM", rec.title);
        assertTrue("length " + rec.duration, rec.duration >= 2 && rec.duration <= 5);
        File file = new File(rec.getFilePath());
        assertTrue(file.isFile() && file.length() > 0);
        Cursor row = StationRepository.database.database.rawQuery("select title,duration from recordings where kayitId=?",
                new String[]{"" + rec.id});
        assertTrue(row.moveToFirst());
        assertEquals("Istanbul FM", row.getString(0));
        row.close();

        // the recordings section lists it with its station, title and length
        View section = showSection(new RecordingsFragment());
        RecordingView tile = find(rows(section).get(0), RecordingView.class, new ArrayList<>()).get(0);
        assertEquals(rec, tile.getRadioRecord());
        assertEquals("Istanbul FM", tile.stationView.getText().toString());
        assertEquals("Istanbul FM", tile.titleView.getText().toString());
        assertTrue(tile.infoView.getText().toString().endsWith(rec.getDurationText()));

        // a tap plays the file (a short file plays through at once here: its states are watched)
        List<Object> states = new ArrayList<>();
        // Only states reported while the selected station is a recording are kept, so states from
        // the live station are left out.
        RdyEventBus.Listener watcher = new RdyEventBus.Listener() {
            @Override
            public void onRdyEventHappened(RdyEventBus.EventType id, Object data) {
                if (manager.selectedStation != null && manager.selectedStation.isRecording())
                    states.add(data);
            }

            @Override
            public String uniqueOwnerIdentification() {
                return "RecordingsTest.watcher";
            }
        };
        RdyEventBus.getInstance().register(watcher, RdyEventBus.EventType.RADYO_LASTSTATE_CHANGED);
        tile.performClick();
        // The test waits for STATE_PLAYING among the states seen, not for the current state,
        // because a short file may have finished before this check runs.
        assertTrue(PlaybackRig.waitFor(() -> states.contains(RADYOPlayerService.PlayerState.STATE_PLAYING)));
        RdyEventBus.getInstance().unregisterFor(watcher, RdyEventBus.EventType.RADYO_LASTSTATE_CHANGED);
        assertEquals(rec, manager.currentRecording);
        assertEquals("file://" + rec.getFilePath(), manager.selectedStation.streamUrl);
        PlaybackRig.stop();

        // the recordings screen lists it too; Discard in its menu deletes the file and the row
        ActivityRecordings screen = Robolectric.buildActivity(ActivityRecordings.class).setup().get();
        PlaybackRig.idle();
        RecordingView listed = find(rows(screen.recordingList).get(0), RecordingView.class, new ArrayList<>()).get(0);
        assertEquals(rec, listed.getRadioRecord());
        // Clicking the tile selects the recording for the context menu. Item id 0 is then handled
        // as Discard.
        screen.onItemClick(listed, listed);
        screen.onContextItemSelected(new RoboMenuItem(0));
        PlaybackRig.idle();
        assertFalse(file.exists());
        row = StationRepository.database.database.rawQuery("select count(*) from recordings where kayitId=?",
                new String[]{"" + rec.id});
        row.moveToFirst();
        assertEquals(0, row.getInt(0));
        row.close();
        assertFalse(RecordingPlaylist.getInstance().recordings.contains(rec));
    }

    @Test
    public void theStreamsTitlesComeIntoTheSongHistoryInOrderAndOneIsDeleted() {
        List<HistoryEntry> history = RecordingList.getInstance().items;
        int before = history.size();
        playStation("103");
        // the stand-in stream changes its title every clip (a few seconds)
        assertTrue(PlaybackRig.waitFor(() -> history.size() >= before + 2));
        PlaybackRig.stop();

        // newest first: the station's clips in loop order
        HistoryEntry second = history.get(0), first = history.get(1);
        assertEquals("103", first.stationId);
        assertEquals("Ege Haber", first.stationTitle);
        String[][] clips = {{"Stand-in Choir", "Morning Signal"}, {"Test Tone Trio", "Loop Number Two"}, {"Local Host", "Port of Call"}};
        int i = 0;
        // Finds the first entry's place in the three-clip loop. The next clip is at (i + 1) % 3,
        // so for i = 2 it wraps to 0.
        while (!clips[i][0].equals(first.line1))
            i++;
        assertEquals(clips[i][1], first.line2);
        assertEquals(clips[(i + 1) % 3][0], second.line1);
        assertEquals(clips[(i + 1) % 3][1], second.line2);
        // Uses >= because two entries may fall in the same second.
        assertTrue(second.timestamp >= first.timestamp);

        // the song history section lists them newest first
        View section = showSection(new SongHistoryFragment());
        List<View> rows = rows(section);
        SongHistoryView top = find(rows.get(0), SongHistoryView.class, new ArrayList<>()).get(0);
        assertEquals(second, top.getSongHistory());
        assertEquals(second.line1 + " - " + second.line2, top.songView.getText().toString());
        // A row may hold one entry or two. With more than one row, the older entry is the first
        // cell of row 1; with one row, it is the second cell of row 0.
        assertEquals(first, find(rows.get(rows.size() > 1 ? 1 : 0), SongHistoryView.class, new ArrayList<>())
                .get(rows.size() > 1 ? 0 : 1).getSongHistory());
        // a wide landscape screen: the section's list is still one cell wide, so one entry a row
        RuntimeEnvironment.setQualifiers("+w800dp-land");
        List<View> wideRows = rows(showSection(new SongHistoryFragment()));
        // One row for each history entry, each holding a single child, shows that the list stays
        // one cell wide.
        assertEquals(history.size(), wideRows.size());
        assertEquals(1, ((ViewGroup) wideRows.get(0)).getChildCount());
        RuntimeEnvironment.setQualifiers("+w320dp-port");

        // the song history screen: Discard in an entry's menu (search, Youtube, Discard) removes it
        ActivitySonghistory screen = Robolectric.buildActivity(ActivitySonghistory.class).setup().get();
        PlaybackRig.idle();
        SongHistoryView newest = find(rows(screen.listView).get(0), SongHistoryView.class, new ArrayList<>()).get(0);
        assertEquals(second, newest.getSongHistory());
        int count = history.size();
        screen.onItemClick(newest, newest);
        // Item id 2 is handled as Discard, the third entry after search and Youtube.
        screen.onContextItemSelected(new RoboMenuItem(2));
        PlaybackRig.idle();
        assertEquals(count - 1, history.size());
        assertFalse(history.contains(second));
        assertEquals(first, history.get(0));
        // The entry must also be gone from the song_history table, not only from the list in
        // memory.
        Cursor row = StationRepository.database.database.rawQuery("select count(*) from song_history where history_id=?",
                new String[]{"" + second.historyId});
        row.moveToFirst();
        assertEquals(0, row.getInt(0));
        row.close();
        // The rows are rebuilt from the adapter, so the older entry now shows on top.
        SongHistoryView nowNewest = find(rows(screen.listView).get(0), SongHistoryView.class, new ArrayList<>()).get(0);
        assertEquals(first, nowNewest.getSongHistory());
    }
}

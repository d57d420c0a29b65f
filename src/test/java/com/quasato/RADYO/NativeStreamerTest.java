package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import unnamed.Recording;
import unnamed.RecordingPlaylist;
import unnamed.Station;

/**
 * The native streamer stand-in as RADYOPlayerService and RadioStationManager drive it: recording
 * what is played, and a stream that can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeStreamerTest {
    RADYOMain app;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = (RADYOMain) RuntimeEnvironment.getApplication();
        Playback.provideService();
    }

    @After
    public void tearDown() {
        RadioStationManager.getInstance().stopSmartRetry();
        Playback.stop();
        StandInServer.stop();
    }

    @Test
    public void aRecordingOfThePlayedStreamIsSavedWithItsLength() throws Exception {
        RadioStationManager manager = RadioStationManager.getInstance();
        manager.loadRegion("de");
        Station station = manager.stationList.get(1);
        manager.playStation(station, true, false);
        assertTrue(Playback.waitFor(Playback::playing, 6000));

        assertTrue(manager.startRecording());
        assertTrue(manager.isRecording());
        Thread.sleep(3000);
        manager.stopRecording();

        assertFalse(manager.isRecording());
        Recording recording = RecordingPlaylist.getInstance().recordings.get(0);
        assertEquals(station.getIdentifier(), recording.channelIdentifier);
        assertEquals(station.name, recording.title);
        // about the three seconds recorded
        assertTrue("" + recording.duration, recording.duration >= 2 && recording.duration <= 4);
        // the file was moved into the recordings folder and has the reported size
        File file = new File(app.getDir("rec", 0), recording.filename);
        assertTrue(file.exists());
        assertEquals(recording.fileSize, (double) file.length(), 0.5);
        // a constant-bitrate MP3: its size is its duration at the stream's bitrate (icy-br, kbit/s)
        int kbps = RADYOPlayerService.currentSession.sortOrder;
        assertTrue(kbps > 0);
        double seconds = file.length() / (kbps * 125.0);
        assertEquals(recording.duration, seconds, 0.6);
    }

    @Test
    public void anUnreachableStreamWhileOfflineArmsTheSmartRetry() {
        RadioStationManager manager = RadioStationManager.getInstance();
        manager.loadRegion("us");
        Station station = manager.stationList.get(0);
        // the station's stream host can't be reached (a name that never resolves), and the
        // device has no network
        station.streamUrl = "http://stream-host.invalid/stream/" + station.getIdentifier();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        manager.playStation(station, true, false);

        assertTrue(Playback.waitFor(() -> manager.smartRetryActive, 6000));
        assertFalse(Playback.playing());
        assertTrue(manager.retryStartTime > 0);
        // the device is kept awake while it waits for the network to come back
        assertTrue(RADYOMain.wakeLock.isHeld());
    }
}

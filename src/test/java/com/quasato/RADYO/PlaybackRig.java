package com.quasato.RADYO;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.StandInServer;
import unnamed.AppHolder;

/**
 * What a device gives the app to play a station in these tests: the stand-in server, a Wi-Fi
 * network (on mobile data the app plays nothing unless allowed) and the player service's binder
 * for RADYOMain's bindService, as the system hands it over.
 */
final class PlaybackRig {
    private PlaybackRig() {
    }

    static RADYOMain start() throws Exception {
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
        // each test is a fresh start of the app, whose context holder is kept from the first
        // Application of the JVM: point it at this test's Application (as that start would)
        AppHolder.instance.setContext(app);
        StandInServer.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so the app does not hold back playback as it does on mobile
        // data.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only onCreate runs; the binder is handed over below.
        RADYOPlayerService service = Robolectric.buildService(RADYOPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RADYOPlayerService.class),
                service.onBind(new Intent(app, RADYOPlayerService.class)));
        return app;
    }

    /** Stops playback (RadioStationManager's stop path) and the server. */
    static void stop() {
        RadioStationManager manager = RadioStationManager.getInstance();
        // Stops only when the manager sees playback; the server is stopped in any case.
        if (manager.isServicePlaying()) {
            manager.stopPlayback();
            waitFor(() -> !manager.isServicePlaying());
        }
        StandInServer.stop();
    }

    static void idle() {
        // Runs only the tasks due now; the paused clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for about 8 s at most (tries are counted:
     *  the clocks the test's classes read are Robolectric's, paused). */
    static boolean waitFor(BooleanSupplier condition) {
        idle();
        // 160 tries with 50 ms sleeps is about 8 s. The condition is checked once more after the
        // loop, so the last idle counts.
        for (int i = 0; i < 160 && !condition.getAsBoolean(); i++) {
            sleep(50);
            idle();
        }
        return condition.getAsBoolean();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than ending the wait as false.
            throw new RuntimeException(e);
        }
    }

    static boolean playing() {
        // Both the manager and the service must agree that the station is playing.
        return RadioStationManager.getInstance().isServicePlaying()
                && RADYOPlayerService.state == RADYOPlayerService.PlayerState.STATE_PLAYING;
    }
}

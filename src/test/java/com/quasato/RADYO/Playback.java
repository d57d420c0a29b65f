package com.quasato.RADYO;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * What the playback tests share: the player service as the system starts it when the app binds
 * it, and a bounded wait on the real-time streamer while the paused main looper runs.
 */
final class Playback {
    private Playback() {
    }

    /**
     * The system's part of RadioStationManager's bindService: it creates RADYOPlayerService and
     * hands its onBind binder to the app's ServiceConnection.
     */
    static RADYOPlayerService provideService() {
        RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RADYOPlayerService.class);
        ServiceController<RADYOPlayerService> controller = Robolectric.buildService(RADYOPlayerService.class, intent).create();
        IBinder binder = controller.get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RADYOPlayerService.class), binder);
        return controller.get();
    }

    /** Runs the main looper until cond holds or ms pass; returns whether it holds. */
    static boolean waitFor(BooleanSupplier cond, long ms) {
        // counted in steps: System.currentTimeMillis follows the looper's clock under Robolectric
        for (long step = 0; ; step += 40) {
            // the main looper's clock goes on with real time, so delayed posts run too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            if (cond.getAsBoolean())
                return true;
            if (step >= ms)
                return false;
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    static boolean playing() {
        return RADYOPlayerService.state == RADYOPlayerService.PlayerState.STATE_PLAYING;
    }

    /** The manager's stop path; waits until the streamer has stopped. */
    static void stop() {
        RadioStationManager.getInstance().stopPlayback();
        waitFor(() -> RADYOMain.instance.playerService == null || RADYOMain.instance.playerService.streamerThread == null, 3000);
        waitFor(() -> RADYOPlayerService.state == RADYOPlayerService.PlayerState.STATE_STOPPED, 2000);
    }
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.quasato.RADYO.RadioStationManager;

/** Audio is about to come out of the speaker (headphones pulled): playback stops. */
public class NoisyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and active playback are checked, so another broadcast, or one that
        // arrives with nothing playing, stops nothing.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())
                && RadioStationManager.getInstance().isServicePlaying())
            RadioStationManager.getInstance().stopPlayback();
    }
}

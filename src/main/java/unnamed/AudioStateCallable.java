/*
 * Takes a snapshot of the device's audio state each time it is called. It reads the mode, whether
 * music is playing, the speakerphone flag, two stream volumes and the ringer mode from the system
 * audio service. It then adds the app's own volume and mute flag from the shared ads settings.
 */
package unnamed;

import android.media.AudioManager;

import java.util.concurrent.Callable;

public final class AudioStateCallable implements Callable {
    public final AudioHost host;

    public AudioStateCallable(AudioHost nativeAudioHost) {
        host = nativeAudioHost;
    }

    @Override
    public final Object call() {
        AudioManager audioManager = (AudioManager) this.host.context.getSystemService("audio");
        int audioMode = audioManager.getMode();
        boolean isMusicActive = audioManager.isMusicActive();
        // Stream 3 is AudioManager's music stream and stream 2 its ring stream.
        return new AudioState(audioMode, isMusicActive, audioManager.isSpeakerphoneOn(), audioManager.getStreamVolume(3), audioManager.getRingerMode(), audioManager.getStreamVolume(2), AdsContext.instance.volumeSettings.getAppVolume(), AdsContext.instance.volumeSettings.isAppMuted());
    }
}

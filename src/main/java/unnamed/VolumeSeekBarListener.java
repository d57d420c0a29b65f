/*
 * Links the volume dialog's seek bar to the music stream, using the bar's progress directly as the
 * stream's volume index.
 */
package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;

/** The volume dialog's bar sets the music stream's volume. */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VolumeDialog dialog;
    public final AudioManager audio;

    public VolumeSeekBarListener(VolumeDialog dialog, AudioManager audio) {
        this.dialog = dialog;
        this.audio = audio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user change the volume, so setting the bar in code leaves it alone;
        // flags 0 shows no system volume UI and plays no sound.
        if (fromUser)
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

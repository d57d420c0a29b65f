/*
 * Untitled dialog with a seek bar for the music stream volume and a mute button. The bar's range
 * and starting position come from AudioManager; changes are handled by VolumeSeekBarListener and
 * button taps by RadioPlayToggleListener. updateMuteIcon picks the on or muted icon from the
 * player service's audio output state.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RADYOPlayerService;

public class VolumeDialog extends Dialog {

    public static final String TAG = DeviceUtils.getClassTag(VolumeDialog.class);

    public ImageButton muteButton;

    public VolumeDialog(Context context) {
        super(context);

        // Must run before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_volume);

        SeekBar bar = (SeekBar) findViewById(R.id.seekBarVolume);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The bar's maximum equals the stream's maximum, so each progress step is one volume step.
        bar.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        bar.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        bar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, audio));

        TextView muteInfoTextView = (TextView) findViewById(R.id.textViewMuteInfo);
        muteInfoTextView.setText(AppInfo.getString("dialogMuteInfo"));

        muteButton = (ImageButton) findViewById(R.id.dialogMuteButton);
        muteButton.setOnClickListener(new RadioPlayToggleListener(this));

        updateMuteIcon();
    }

    public final void updateMuteIcon() {
        RADYOPlayerService playerService = RADYOMain.instance.playerService;
        // If the player service is not available, the button keeps the icon from the layout.
        if (playerService != null) {
            if (playerService.isAudioOutputActive())
                muteButton.setImageResource(R.drawable.action_volume_on);
            else
                muteButton.setImageResource(R.drawable.action_volume_mute);
        }
    }
}

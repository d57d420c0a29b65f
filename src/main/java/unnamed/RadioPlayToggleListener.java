/*
 * Toggles the player's volume from a dialog button and then refreshes the dialog's mute icon to
 * match.
 */
package unnamed;

import android.view.View;

import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RADYOPlayerService;

public class RadioPlayToggleListener implements View.OnClickListener {
    public final VolumeDialog callback;

    public RadioPlayToggleListener(VolumeDialog dialog) {
        this.callback = dialog;
    }

    @Override
    public void onClick(View v) {
        RADYOPlayerService service = RADYOMain.instance.playerService;
        // With no player service nothing changes, not even the icon.
        if (service != null) {
            if (service.isAudioOutputActive()) {
                service.restoreVolume();
            } else {
                service.muteVolume();
            }

            callback.updateMuteIcon();
        }
    }
}

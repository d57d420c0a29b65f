/*
 * Reacts to permission callbacks for the mini player: a granted result starts playback and any
 * other result shows the localized rejection toast.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RADYOMain;

public class PermissionListener implements PermissionFragment.Callback {
    public final MiniPlayerView player;

    public PermissionListener(MiniPlayerView playerView) {
        this.player = playerView;
    }

    @Override
    public void onPermissionResult(int perm) {
        if(perm != PackageManager.PERMISSION_GRANTED) {
            RADYOMain.instance.showToast(AppInfo.getText("RejectedRequiredPermission"));
        } else if (perm == PackageManager.PERMISSION_GRANTED) {
            this.player.startPlayback();
        }
    }

    @Override
    public void onPermissionStatus(int perm) {
        // Only status 1002 starts playback; every other status is ignored.
        if (perm != 1004 && perm == 1002) {
            // start player
            this.player.startPlayback();
        }
    }
}

/*
 * Supplies a VideoController, and the call may throw zzdlg.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdlg;

public interface VideoControllerProvider {
  VideoController getVideoController() throws zzdlg;
}

package unnamed;

import com.google.android.gms.internal.ads.zzdlg;

/** The mediation side of a rendered ad; gives its video controller. */
public interface AdRequestConfig {
    /**
     * May throw zzdlg, so callers must handle the case where there is no controller.
     */
    VideoControllerProxy getVideoController() throws zzdlg;
}

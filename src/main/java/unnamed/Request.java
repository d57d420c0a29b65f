package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzdlg;

/** A mediation adapter as the ads code drives it. */
public interface Request {
    View getView() throws zzdlg;

    AdapterVersion getSdkVersion() throws zzdlg;

    AdapterVersion getAdapterVersion() throws zzdlg;
}

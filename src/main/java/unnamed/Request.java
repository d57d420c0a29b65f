/*
 * Wraps a mediation adapter; subclasses supply its view and its SDK and adapter versions, and each
 * getter may throw zzdlg.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzdlg;

/** A mediation adapter as the ads code drives it. */
public abstract class Request {
    public final MediationAdapter adapter;

    protected Request(MediationAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract View getView() throws zzdlg;

    public abstract AdapterVersion getSdkVersion() throws zzdlg;

    public abstract AdapterVersion getAdapterVersion() throws zzdlg;
}

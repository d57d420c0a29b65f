package unnamed;

import com.google.android.gms.internal.ads.zzdlg;

import org.json.JSONObject;

/** Creates the mediation adapter for a network; fails with zzdlg when the adapter is missing. */
public interface AdapterFactory {
    /**
     * Throws zzdlg for a missing adapter instead of returning an empty result.
     */
    Request create(String adapterName, JSONObject parameters) throws zzdlg;
}

package unnamed;

import com.google.android.gms.internal.ads.zzbbd;
import org.json.JSONObject;

/** Ads internals type used by AdDataFactory, AdRequestInterface. */
public class AdRequestData {
    public final String string;
    public final zzbbd zzbbd;
    public final String string2;
    public final JSONObject jSONObject;
    public final boolean booleanValue;

    public AdRequestData(String string, zzbbd zzbbd, String string2, JSONObject jSONObject, boolean booleanValue) {
        this.string = string;
        this.zzbbd = zzbbd;
        this.string2 = string2;
        this.jSONObject = jSONObject;
        this.booleanValue = booleanValue;
    }
}

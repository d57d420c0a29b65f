package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad configuration from the ad server's response: the sizes offered, the server and
 * adapter parameters, rendering parameters, timeout and request id.
 */
public final class AdConfig {
    /**
     * Empty until the response is read.
     */
    public final List<AdSizeInfo> adSizes = new ArrayList<>();
    public boolean enabled;
    public boolean needsCustomSetup;
    /**
     * The JSON fields start as empty objects rather than null, so reads need no null check.
     */
    public JSONObject extras = new JSONObject();
    public JSONObject serverParams = new JSONObject();
    public JSONObject settings = new JSONObject();
    /**
     * This one may stay null, since it has no default.
     */
    public RenderParams renderParams;
    public long timeoutMs;
    public String requestId;
}

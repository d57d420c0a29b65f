package unnamed;

import org.json.JSONObject;

/** A response of the ad server: its raw data and the parsed body. */
public final class ServerResponse {
    public final String data;
    public final JSONObject body;

    /**
     * Both forms are kept. Nothing checks that body matches data.
     */
    public ServerResponse(String data, JSONObject body) {
        this.data = data;
        this.body = body;
    }
}

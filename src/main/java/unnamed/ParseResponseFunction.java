/*
 * Turns a normalized response into a ServerResponse that holds its string form and, when it is a
 * JSONObject, that object.
 */
package unnamed;

import org.json.JSONObject;

/** Wraps the normalized response JSON as a server response. */
public final class ParseResponseFunction implements ResultTransform<Object, ServerResponse> {
    public final ServerResponseParser parser;

    public ParseResponseFunction(ServerResponseParser parser) {
        this.parser = parser;
    }

    @Override
    public ServerResponse apply(Object normalized) {
        // Any other input, null included, gets an empty JSONObject body; String.valueOf turns null
        // into "null".
        JSONObject body = normalized instanceof JSONObject ? (JSONObject) normalized : new JSONObject();
        return new ServerResponse(String.valueOf(normalized), body);
    }
}

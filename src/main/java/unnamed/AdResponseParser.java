/*
 * Declares how a JSON ad response is parsed into an EventRecord2.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdResponseParser {
  EventRecord2 parse(ParseContext context, JSONObject response) throws JSONException;
}

/*
 * Parses one JSON object from a JsonReader: the string under "params" becomes action, the string
 * map under "signal_dictionary" is copied into the params Bundle, and other keys are skipped.
 */
package unnamed;

import android.os.Bundle;
import android.util.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Reads the "params" value and the "signal_dictionary" entries of a JSON object. */
public final class ParsedSignal {
  public final String action;
  public Bundle params = new Bundle();
  public String query;

  public ParsedSignal(JsonReader reader) throws IOException {
    Map<String, String> signalDict = new HashMap<>();
    reader.beginObject();
    String a = "";
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name == null) {
        name = "";
      }
      switch (name) {
        case "params":
          // A repeated key overwrites the earlier value; a missing key leaves action empty.
          a = reader.nextString();
          break;
        case "signal_dictionary":
          signalDict = JsonHelper.readStringMap(reader);
          break;
        default:
          reader.skipValue();
      }
    }
    action = a;
    reader.endObject();
    for (Map.Entry<String, String> signal : signalDict.entrySet()) {
      // Entries with a null key or null value are left out of the Bundle.
      if (signal.getKey() != null && signal.getValue() != null) {
        params.putString(signal.getKey(), signal.getValue());
      }
    }
  }
}

package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** JSON reading helpers. */
public final class JsonHelper {
    /** Reads an object of string values; null values are kept as null. */
    public static Map<String, String> readStringMap(JsonReader reader) throws IOException {
        // A name that appears twice keeps its last value.
        Map<String, String> map = new HashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // nextString would throw on a JSON null, so nulls are consumed here and stored as
            // null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                map.put(name, null);
            } else {
                // nextString also accepts numbers and gives their text; a nested object or array
                // throws.
                map.put(name, reader.nextString());
            }
        }
        reader.endObject();
        return map;
    }
}

package unnamed;

import java.util.Map;

/** Receives the parameters of an ad event. */
public interface MapEventListener {
    /**
     * Parameters arrive as string keys with string values.
     */
    void onEvent(Map<String, String> params);
}

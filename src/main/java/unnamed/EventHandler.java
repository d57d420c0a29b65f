package unnamed;

import java.util.Map;

/** Receives a named ad event from its source together with the event's parameters. */
public interface EventHandler<T> {
    /**
     * params are the event's name and value pairs, both strings.
     */
    void onEvent(T source, Map<String, String> params);
}

/*
 * Turns an event's string map into an info callback, passing the required "name" entry and the
 * possibly null "info" entry.
 */
package unnamed;

import java.util.Map;

public final class InfoEventHandler implements EventHandler<Object> {
    public final InfoListener infoHandler;

    public InfoEventHandler(InfoListener infoListener) {
        this.infoHandler = infoListener;
    }

    @Override
    public final void onEvent(Object event, Map<String, String> map) {
        String str = map.get("name");
        // Events without a name entry are dropped without a callback.
        if (str != null) {
            this.infoHandler.onInfo(str, map.get("info"));
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event hub of the bundled Flurry SDK: subscribers register under an event name, and a posted
 * event reaches every subscriber of its name, in subscription order, on the posting thread.
 */
public class EventDispatcher {
    public static EventDispatcher instance;

    public final Map<String, List<EventSubscriber<?>>> subscribers = new HashMap<>();

    public static synchronized EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    /** A subscriber already registered under the name is not added twice. */
    public synchronized void subscribe(String name, EventSubscriber<?> subscriber) {
        if (name == null || name.length() == 0 || subscriber == null) {
            return;
        }
        List<EventSubscriber<?>> list = subscribers.get(name);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(name, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void post(BaseEvent event) {
        List<EventSubscriber<?>> targets;
        synchronized (this) {
            List<EventSubscriber<?>> list = subscribers.get(event.name);
            if (list == null) {
                return;
            }
            // A copy, so a subscriber may subscribe others while the event is delivered.
            targets = new ArrayList<>(list);
        }
        for (EventSubscriber<?> subscriber : targets) {
            subscriber.onEvent(event);
        }
    }
}

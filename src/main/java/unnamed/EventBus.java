/*
 * Keeps a concurrent queue of listeners per event name: on appends, emit calls each listener of
 * that name in insertion order, and off removes one registration. OneTimeListener wraps a listener
 * so it unregisters itself before its first delivery.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/**
 * EventBus helps pass events between components.
 */
public class EventBus {
  public ConcurrentMap<String, ConcurrentLinkedQueue<Listener>> listeners =
    new ConcurrentHashMap<String, ConcurrentLinkedQueue<Listener>>();

  public EventBus emit(String eventName, Object ... args) {
    // Unknown names are ignored; the queue's iterator tolerates listeners being removed mid-loop,
    // as a one-time listener does.
    ConcurrentLinkedQueue<Listener> q = listeners.get(eventName);

    if (q != null) {
      for (Listener listener : q) {
        listener.onEvent(args);
      }
    }

    return this;
  }

  public EventBus off(String eventName, Listener listener) {
    ConcurrentLinkedQueue<Listener> q = listeners.get(eventName);
    Listener l;

    if (q != null) {
      Iterator<Listener> i = q.iterator();

      while (i.hasNext()) {
        l = i.next();
        // Matches the listener itself or a one-time wrapper around it; only the first match is
        // removed, so a listener added twice needs two calls.
        if (!listener.equals(l) && !(l instanceof OneTimeListener &&
            listener.equals(((OneTimeListener) l).listener))) {
          continue;
        }

        i.remove();
        break;
      }
    }

    return this;
  }

  public EventBus on(String eventName, Listener listener) {
    ConcurrentLinkedQueue<Listener> q = listeners.get(eventName);

    if (q == null) {
      q = new ConcurrentLinkedQueue<Listener>();
      // putIfAbsent settles a race: if another thread stored a queue first, that queue is used
      // instead.
      ConcurrentLinkedQueue<Listener> existingQ = listeners.putIfAbsent(eventName, q);
      if (existingQ != null) {
        q = existingQ;
      }
    }

    q.add(listener);

    return this;
  }

  public class OneTimeListener implements Listener {
    public final String eventName;
    public final Listener listener;

    public OneTimeListener(String eventName, Listener listener) {
      this.eventName = eventName;
      this.listener = listener;
    }

    @Override
    public void onEvent(Object... args) {
      // Unregistering first means a nested emit of the same event cannot reach this wrapper again.
      off(eventName, this);
      listener.onEvent(args);
    }
  }

  /**
   * A listener here is also a socket.io Emitter listener: socket.io's call reaches onEvent.
   */
  public static interface Listener extends io.socket.emitter.Emitter.Listener {
    public void onEvent(Object ... args);

    @Override
    default void call(Object... args) {
      onEvent(args);
    }
  }
}

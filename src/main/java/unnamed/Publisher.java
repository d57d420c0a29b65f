/*
 * Single-method contract for handing values to a reactive-streams Subscriber.
 */
package unnamed;

import org.reactivestreams.Subscriber;

public interface Publisher<T> {
    void subscribe(Subscriber<T> subscriber);
}

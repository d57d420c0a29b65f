/*
 * Flowable that subscribes to an Observer-style source and relays its events to a Reactive Streams
 * subscriber. Each subscriber gets its own ObserverAdapter, which hands itself downstream as the
 * subscription. cancel disposes the source's disposable. request has no effect, so items are
 * passed on as the source emits them.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SourceAdapter<T> extends Flowable<T> {

  public final AbstractObservable<T> source;

  public SourceAdapter(AbstractObservable<T> source) {
    this.source = source;
  }

  @Override
  public void subscribeActual(Subscriber<? super T> subscriber) {
    source.subscribe(new ObserverAdapter<>(subscriber));
  }

  public static class ObserverAdapter<T> implements Observer<T>, Subscription {

    public final Subscriber<? super T> downstream;

    public Disposable subscription;

    public ObserverAdapter(Subscriber<? super T> downstream) {
      this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
      // The disposable is stored before downstream receives the adapter, so a cancel made inside
      // downstream's onSubscribe can already dispose it.
      this.subscription = subscription;
      downstream.onSubscribe(this);
    }

    @Override
    public void onNext(T t) {
      downstream.onNext(t);
    }

    @Override
    public void onError(Throwable throwable) {
      downstream.onError(throwable);
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
      subscription.dispose();
    }
  }
}

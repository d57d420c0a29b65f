/*
 * Base for observers that sit between an upstream source and a downstream observer and hand
 * themselves downstream as the disposable. onSubscribe keeps the first upstream and, if that
 * upstream also implements the queue interface, remembers it for fusion. Terminal events reach
 * downstream at most once, and an error that arrives after that goes to RxPlugins.reportError
 * instead. dispose and isDisposed go to the upstream, and isEmpty and clear go to its queue.
 * onNext is left to subclasses.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public abstract class FuseableSubscriber<T, R> implements Observer<T>, MaybeObserverBridge<R> {
  public final Observer<? super R> downstream;
  public Disposable upstream;

  public MaybeObserverBridge<T> queue;
  public boolean done;
  public int sourceMode;

  public FuseableSubscriber(Observer<? super R> subscriber) {
    this.downstream = subscriber;
  }

  @Override
  public final void onSubscribe(Disposable subscription) {
    // validate refuses a second subscription while one is already set, so only the first upstream
    // is kept.
    if (DisposableHelper.validate(this.upstream, subscription)) {
      this.upstream = subscription;
      if (subscription instanceof MaybeObserverBridge) {
        this.queue = (MaybeObserverBridge<T>) subscription;
      }
      this.downstream.onSubscribe(this);
    }
  }

  @Override
  public void onError(Throwable t) {
    // done is set by whichever terminal event comes first, and it blocks every later one.
    if (this.done) {
      RxPlugins.reportError(t);
    } else {
      this.done = true;
      this.downstream.onError(t);
    }
  }

  @Override
  public void onComplete() {
    if (this.done) {
      return;
    }
    this.done = true;
    this.downstream.onComplete();
  }

  public final int tryFusion(int requestedMode) {
    FuseableQueue<T> qs = this.queue;
    // A mode with bit 4 set is refused without asking the queue. For example, 3 reaches the queue,
    // while 6 returns 0.
    if (qs != null && (requestedMode & 4) == 0) {
      int m = qs.requestFusion(requestedMode);
      // sourceMode is recorded only when the queue agrees to a nonzero mode, and a refusal keeps
      // the earlier value.
      if (m != 0) {
        this.sourceMode = m;
      }
      return m;
    }
    return 0;
  }

  @Override
  public void dispose() {
    this.upstream.dispose();
  }

  @Override
  public boolean isDisposed() {
    return this.upstream.isDisposed();
  }

  @Override
  public boolean isEmpty() {
    // isEmpty and clear assume that onSubscribe captured a queue.
    return this.queue.isEmpty();
  }

  @Override
  public void clear() {
    this.queue.clear();
  }

  @Override
  public final boolean offer(R value) {
    throw new UnsupportedOperationException("Should not be called!");
  }
}

package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/** Chaining of futures: mapping a value synchronously or to a further future. */
public final class FutureChains {
    private FutureChains() {}

  /** A future of fn applied to the input's value on the executor; failures pass through. */
  public static <I, O> ListenableFuture<O> transform(
      ListenableFuture<I> input, ResultTransform<? super I, ? extends O> fn, Executor executor) {
    ResultFuture<O> output = new ResultFuture<>();
    input.addListener(() -> {
      try {
        // input.get() does not block, because the listener runs only once input is done.
        output.set(fn.apply(input.get()));
      } catch (ExecutionException e) {
        // The wrapper is unwrapped so that output fails with the original cause.
        output.setException(e.getCause() != null ? e.getCause() : e);
      } catch (Throwable t) {
        // Covers cancellation of input and anything fn throws.
        output.setException(t);
      }
    }, executor);
    return output;
  }

  /** A future of the future fn returns for the input's value; failures pass through. */
  public static <I, O> ListenableFuture<O> transformAsync(
      ListenableFuture<I> input, AsyncTransform<? super I, ? extends O> fn, Executor executor) {
    ResultFuture<O> output = new ResultFuture<>();
    input.addListener(() -> {
      try {
        // A null future from fn throws on the next line and fails output.
        ListenableFuture<? extends O> next = fn.apply(input.get());
        // Runnable::run completes output on the thread that finishes next, with no extra hop.
        next.addListener(() -> {
          try {
            output.set(next.get());
          } catch (ExecutionException e) {
            output.setException(e.getCause() != null ? e.getCause() : e);
          } catch (Throwable t) {
            output.setException(t);
          }
        }, Runnable::run);
      } catch (ExecutionException e) {
        output.setException(e.getCause() != null ? e.getCause() : e);
      } catch (Throwable t) {
        output.setException(t);
      }
    }, executor);
    return output;
  }

  /** The input's outcome, or fallback applied to a failure of the given type. */
  public static <V, X extends Throwable> ListenableFuture<V> catching(
      ListenableFuture<? extends V> input, Class<X> type, ResultTransform<? super X, ? extends V> fallback,
      Executor executor) {
    ResultFuture<V> output = new ResultFuture<>();
    input.addListener(() -> {
      Throwable failure;
      try {
        output.set(input.get());
        // Returning here keeps a successful value away from the fallback.
        return;
      } catch (ExecutionException e) {
        failure = e.getCause() != null ? e.getCause() : e;
      } catch (Throwable t) {
        failure = t;
      }
      // A CancellationException also reaches the fallback when type matches it.
      if (type.isInstance(failure)) {
        try {
          output.set(fallback.apply(type.cast(failure)));
        } catch (Throwable t) {
          // A failing fallback fails output with its own exception.
          output.setException(t);
        }
      } else {
        output.setException(failure);
      }
    }, executor);
    return output;
  }
}

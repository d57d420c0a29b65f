package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
/** Helper methods for working with {@link ListenableFuture}s. */
public class FutureUtils {

  /** Converts a result to a new type. */
  public interface Converter<R extends CallResult, T> {

    T convert(R result);

  }

  /**
   * Marker type with no methods; implementations are passed through as opaque error mappers.
   */
  public interface Strategy {}

  public static final Strategy DEFAULT_CONVERTER = new QrResultHandler();

  /** Converts a pending call into a {@code ListenableFuture<Void>}. */
  public static <R extends CallResult> ListenableFuture<Void> toVoidFuture(
      PendingCall<R> src) {
    NullConverter converter = new NullConverter();
    Strategy mapper = DEFAULT_CONVERTER;
    FutureSource source = new FutureSource<>();
    // The listener must be attached before the future is handed out so no status is missed.
    src.addStatusListener(new CompletionListener(src, source, converter, mapper));
    return source.future;
  }

  /** A future of fn applied to the input's value on the executor; failures pass through. */
  public static <I, O> ListenableFuture<O> transform(
      ListenableFuture<I> input, ResultTransform<? super I, ? extends O> fn, Executor executor) {
    ResultFuture<O> output = new ResultFuture<>();
    input.addListener(() -> {
      try {
        output.set(fn.apply(input.get()));
      } catch (ExecutionException e) {
        output.setException(e.getCause() != null ? e.getCause() : e);
      } catch (Throwable t) {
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
        ListenableFuture<? extends O> next = fn.apply(input.get());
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
}

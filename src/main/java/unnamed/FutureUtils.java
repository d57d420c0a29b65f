package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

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
    src.addStatusListener(new StatusCallback(src, source, converter, mapper));
    return source.future;
  }
}

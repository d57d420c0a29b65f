package unnamed;

import android.util.Base64;
import android.util.Log;
import com.google.common.util.concurrent.ListenableFuture;
import org.json.JSONArray;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import javax.inject.Provider;

/**
 * Static helpers of several bundled libraries: suppliers that ask their delegate once, the UTF-8
 * decoding steps of protobuf-lite and the Base64 coding of the ads signal crypto.
 */
public final class Preconditions2 {
    private Preconditions2() {}

    /** The settings' label of a stream quality: 1 low, 3 high, anything else medium (the default 2). */
    public static String streamQualityLabel(int quality) {
        // 0 and any other unexpected value fall back to medium.
        if (quality == 1)
            return AppInfo.getText("StreamQualityLow");
        if (quality == 3)
            return AppInfo.getText("StreamQualityHigh");
        return AppInfo.getText("StreamQualityMedium");
    }

    /**
     * A supplier that asks the delegate once, on the first get, and gives that value afterwards.
     */
    public static <T> Supplier<T> memoize(final Supplier<T> delegate) {
        // An already memoizing supplier is returned as it is, so no second lock layer is added.
        if (delegate instanceof MemoizingSupplier) {
            return delegate;
        }
        return new MemoizingSupplier<>(delegate);
    }

    /** Same as memoize: the delegate is asked once, under double-checked locking. */
    public static <T> Supplier<T> doubleCheck(Supplier<T> delegate) {
        return memoize(delegate);
    }

    static final class MemoizingSupplier<T> implements Supplier<T> {
        private Supplier<T> delegate;
        /**
         * Volatile: a thread that sees initialized as true also sees the value written before it.
         */
        private volatile boolean initialized;
        private T value;

        MemoizingSupplier(Supplier<T> delegate) {
            if (delegate == null) {
                throw new NullPointerException();
            }
            this.delegate = delegate;
        }

        @Override
        public T get() {
            // Once the value is set, reads take this path without locking.
            if (!initialized) {
                synchronized (this) {
                    // Rechecked under the lock, so only one thread ever calls the delegate.
                    if (!initialized) {
                        T t = delegate.get();
                        value = t;
                        initialized = true;
                        // Dropping the delegate lets it be collected; it is never asked again.
                        delegate = null;
                        return t;
                    }
                }
            }
            return value;
        }
    }

    /** True for a byte below 0x80. */
    public static boolean isAscii(byte b) {
        // Java bytes are signed, so 0x80 and above are negative.
        return b >= 0;
    }

    /** Decodes a two-byte sequence into chars[index]. */
    public static void decodeTwoBytes(byte byte1, byte byte2, char[] chars, int index)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Leads 0xC0 and 0xC1 would be overlong.
        if (byte1 < (byte) 0xC2 || isNotContinuation(byte2)) {
            throw new com.google.protobuf.InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // Example: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9.
        chars[index] = (char) (((byte1 & 0x1F) << 6) | (byte2 & 0x3F));
    }

    /** Decodes a three-byte sequence into chars[index]. */
    public static void decodeThreeBytes(byte byte1, byte byte2, byte byte3, char[] chars, int index)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The comparisons use signed bytes. E0 with a second byte below A0 would encode under
        // U+0800. ED with A0 or above would encode U+D800..U+DFFF.
        if (isNotContinuation(byte2)
                // overlong
                || (byte1 == (byte) 0xE0 && byte2 < (byte) 0xA0)
                // surrogate
                || (byte1 == (byte) 0xED && byte2 >= (byte) 0xA0)
                || isNotContinuation(byte3)) {
            throw new com.google.protobuf.InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // Example: 0xE2 0x82 0xAC gives 0x2000 | 0x80 | 0x2C = 0x20AC.
        chars[index] = (char) (((byte1 & 0x0F) << 12) | ((byte2 & 0x3F) << 6) | (byte3 & 0x3F));
    }

    /** Decodes a four-byte sequence into the surrogate pair chars[index], chars[index + 1]. */
    public static void decodeFourBytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] chars, int index)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The shift test accepts only F0 with 90..BF, F1..F3 with 80..BF, and F4 with 80..8F.
        if (isNotContinuation(byte2)
                // Rejects overlong forms and code points above U+10FFFF.
                || (((byte1 << 28) + (byte2 - (byte) 0x90)) >> 30) != 0
                || isNotContinuation(byte3)
                || isNotContinuation(byte4)) {
            throw new com.google.protobuf.InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
        }
        // Example: F0 9F 98 80 gives U+1F600, stored as D83D DE00.
        int codePoint = ((byte1 & 0x07) << 18) | ((byte2 & 0x3F) << 12) | ((byte3 & 0x3F) << 6) | (byte4 & 0x3F);
        chars[index] = Character.highSurrogate(codePoint);
        // chars must have room at index + 1.
        chars[index + 1] = Character.lowSurrogate(codePoint);
    }

    private static boolean isNotContinuation(byte b) {
        // Continuation bytes 0x80..0xBF are -128..-65 when signed, so anything greater fails,
        // ASCII included.
        return b > (byte) 0xBF;
    }

    private static int base64Flags(boolean webSafe) {
        // Web-safe uses the - and _ alphabet without padding. Both forms omit line breaks.
        return webSafe ? Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING : Base64.NO_WRAP;
    }

    /** Base64 text to bytes; web-safe alphabet when asked. Bad input throws IllegalArgumentException. */
    public static byte[] decode(String text, boolean webSafe) {
        return Base64.decode(text, base64Flags(webSafe));
    }

    /** Bytes to Base64 text; web-safe alphabet without padding when asked. */
    public static String encode(byte[] bytes, boolean webSafe) {
        return Base64.encodeToString(bytes, base64Flags(webSafe));
    }

    /** Same as encode. */
    public static String encodeBytes(byte[] bytes, boolean webSafe) {
        return encode(bytes, webSafe);
    }

    private static final String TAG = "Ads";

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNonNull(T value, String message) {
        return checkNotNull(value, message);
    }

    /** Initial HashMap capacity that holds expectedSize entries without rehashing. */
    public static int capacityFor(int expectedSize) {
        // Small sizes get one spare slot: 2 gives 3. Example: 12 gives 12 / 0.75 + 1 = 17.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // HashMap tables stop at 2^30, so larger sizes get the maximum.
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /** Reads a value through the supplier on the calling thread. */
    public static <T> T callSupplier(Provider<T> supplier) {
        return supplier.get();
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static boolean containsString(JSONArray array, String value) {
        // A null array or a null value is simply not found.
        if (array == null || value == null) {
            return false;
        }
        for (int i = 0; i < array.length(); i++) {
            // Elements are compared as text, so the number 5 matches "5".
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        // The future is complete before it is returned, so listeners run at once.
        ResultFuture<V> future = new ResultFuture<>();
        future.set(value);
        return future;
    }

    public static <V> ListenableFuture<V> immediate(V value) {
        return immediateFuture(value);
    }

    public static <V> ListenableFuture<V> immediateResult(V value) {
        return immediateFuture(value);
    }

    /**
     * Already failed; get throws at once.
     */
    public static <V> ListenableFuture<V> immediateFailed(Throwable error) {
        ResultFuture<V> future = new ResultFuture<>();
        future.setException(error);
        return future;
    }

    /** Runs the callable on the executor; its result or exception completes the future. */
    public static <V> ListenableFuture<V> submit(Callable<V> callable, Executor executor) {
        ResultFuture<V> future = new ResultFuture<>();
        // Catching Throwable lets errors complete the future too, rather than escaping on the
        // executor's thread.
        executor.execute(() -> {
            try {
                future.set(callable.call());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }

    /** Passes the outcome of source on, or fails with a TimeoutException once the time is up. */
    public static <V> ListenableFuture<V> withTimeout(ListenableFuture<V> source, long time, TimeUnit unit,
            ScheduledExecutorService scheduler) {
        ResultFuture<V> future = new ResultFuture<>();
        // The timer and the source race to complete the future. On timeout the source keeps
        // running; only the returned future fails.
        ScheduledFuture<?> timer = scheduler.schedule(
                () -> future.setException(new TimeoutException("Timed out after " + time + " " + unit)), time, unit);
        source.addListener(() -> {
            // cancel(false): a timeout task that is already running is not interrupted.
            timer.cancel(false);
            copyOutcome(source, future);
        }, Runnable::run);
        return future;
    }

    /** A future of all the values in order; it fails as soon as one input fails. */
    public static <V> ListenableFuture<List<V>> allAsList(List<? extends ListenableFuture<? extends V>> futures) {
        ResultFuture<List<V>> result = new ResultFuture<>();
        // An empty input completes at once with an empty list.
        if (futures.isEmpty()) {
            result.set(new ArrayList<>());
            return result;
        }
        // Counts the inputs that have not yet succeeded.
        AtomicInteger remaining = new AtomicInteger(futures.size());
        for (ListenableFuture<? extends V> f : futures) {
            f.addListener(() -> {
                try {
                    f.get();
                } catch (Throwable t) {
                    // Unwraps ExecutionException, so callers see the input's own failure.
                    result.setException(t instanceof ExecutionException && t.getCause() != null ? t.getCause() : t);
                    return;
                }
                // Only the last input to succeed builds the list, in input order. Every input is
                // done by then, so get does not block.
                if (remaining.decrementAndGet() == 0) {
                    List<V> values = new ArrayList<>();
                    for (ListenableFuture<? extends V> done : futures) {
                        try {
                            values.add(done.get());
                        } catch (Exception e) {
                            result.setException(e);
                            return;
                        }
                    }
                    result.set(values);
                }
            }, Runnable::run);
        }
        return result;
    }

    static <V> void copyOutcome(ListenableFuture<V> from, ResultFuture<V> to) {
        // Cancellation is passed on as cancellation, not as a failure.
        if (from.isCancelled()) {
            to.cancel(false);
            return;
        }
        try {
            to.set(from.get());
        } catch (ExecutionException e) {
            // Passes on the original cause; an ExecutionException without a cause is passed as it
            // is.
            to.setException(e.getCause() != null ? e.getCause() : e);
        } catch (Throwable t) {
            to.setException(t);
        }
    }

    /** Combines the futures once all have completed, successfully or not. */
    public static FutureCombiner allOf(List<? extends ListenableFuture<?>> futures) {
        return new FutureCombiner(futures);
    }

    /** The dimensions of an ad size parcel. */
    public static AdDimensions toAdDimensions(com.google.android.gms.internal.ads.zzvh size) {
        return new AdDimensions(size.f, size.c, size.j);
    }

    /** The size parcel for the allowed sizes; several sizes become its supported sizes. */
    public static com.google.android.gms.internal.ads.zzvh buildAdSize(android.content.Context context, List<AdSizeInfo> sizes) {
        com.google.android.gms.internal.ads.zzvh[] all = new com.google.android.gms.internal.ads.zzvh[sizes.size()];
        for (int i = 0; i < all.length; i++) {
            AdSizeInfo info = sizes.get(i);
            all[i] = new com.google.android.gms.internal.ads.zzvh(context, new com.google.android.gms.ads.AdSize(info.width, info.height));
        }
        // sizes must not be empty, or all[0] throws.
        com.google.android.gms.internal.ads.zzvh first = all[0];
        first.h = all;
        return first;
    }

    /** Logs a failure with its error code and where it happened. */
    public static void logFailure(int errorCode, Throwable error, String where) {
        Log.w(TAG, where + " failed with error code " + errorCode, error);
    }

    /**
     * The ads signals message the Mobile Ads SDK keeps for this package and version code (its
     * cached signal program). That SDK is not here, so there is none: null, which VersionCheckRunnable
     * treats as missing and retries.
     */
    public static AdSignalsProto parseVersion(android.content.Context context, String packageName, String versionCode) {
        return null;
    }
}

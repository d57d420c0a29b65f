package unnamed;

import android.os.IBinder;

/**
 * An object wrapper holding a value for the same process; getRawBytes gives the value back.
 */
public final class ByteWrapper<T> extends ImageWrapper.Stub {
    public final T value;

    public ByteWrapper(T value) {
        this.value = value;
    }

    /** The wrapped value of a wrapper made in this process; a remote wrapper has none to give. */
    public static Object getRawBytes(ImageWrapper wrapper) {
        // A wrapper made in this process is either the ByteWrapper itself or has one as its
        // binder.
        if (wrapper instanceof ByteWrapper) {
            return ((ByteWrapper<?>) wrapper).value;
        }
        IBinder binder = wrapper.asBinder();
        if (binder instanceof ByteWrapper) {
            return ((ByteWrapper<?>) binder).value;
        }
        // A proxy for another process holds no local value.
        throw new IllegalArgumentException("The wrapper does not hold a local value");
    }
}

package unnamed;

import android.os.IBinder;

/** Wraps a local object so it can be passed through an ImageWrapper binder in the same process. */
public final class ObjectWrapper<T> extends ImageWrapper.Stub {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> ImageWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    /** The wrapped object; only wrappers from this process can be unwrapped. */
    @SuppressWarnings("unchecked")
    public static <T> T unwrap(ImageWrapper wrapper) {
        // A caller in this process may hold the stub itself.
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper<T>) wrapper).wrapped;
        }
        // A proxy built around a stub in this process still returns that stub as its binder.
        IBinder binder = wrapper.asBinder();
        if (binder instanceof ObjectWrapper) {
            return ((ObjectWrapper<T>) binder).wrapped;
        }
        // A binder from another process has no local object to hand back.
        throw new IllegalArgumentException("Could not unwrap the object wrapper from another process.");
    }
}

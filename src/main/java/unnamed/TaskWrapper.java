package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * Base for Maybes that read from an upstream MaybeSource held in the delegate field.
 */
public abstract class TaskWrapper<T, R> extends Maybe<R> {

    public final MaybeSource<T> delegate;

    public TaskWrapper(MaybeSource<T> source) {
        this.delegate = source;
    }
}

package unnamed;

import io.reactivex.Flowable;

/**
 * Base of a Flowable operator that reads from one upstream Flowable, kept in source.
 */
public abstract class FlowableOperator<T, R> extends Flowable<R> {

    public final Flowable<T> source;

    public FlowableOperator(Flowable<T> source) {
        // The upstream that subclasses read from; it is stored without a null check.
        this.source = source;
    }
}

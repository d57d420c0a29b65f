/*
 * Async transform that casts its input to Throwable, hands it to resultSink.setException, and
 * returns an already completed future of null; a non-Throwable input throws ClassCastException.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
public final class ErrorPropagatingFunction implements AsyncTransform {

    public final ResultFuture resultSink;

    public ErrorPropagatingFunction(ResultFuture resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        resultSink.setException(((Throwable) input));
        
        return Preconditions2.immediateFuture(null);
    }

}

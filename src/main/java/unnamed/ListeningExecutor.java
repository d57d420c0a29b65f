package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** An executor whose submitted tasks report through a ListenableFuture. */
public interface ListeningExecutor extends Executor {
    <T> ListenableFuture<T> submit(Callable<T> task);
}

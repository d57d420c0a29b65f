package unnamed;

import java.util.concurrent.Executor;

/**
 * An asynchronous operation that ends in a result, an exception or cancellation. Listeners added
 * after the end are called at once (on their executor).
 */
public abstract class TaskResult<T> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract TaskResult<T> addOnSuccessListener(Executor executor, SuccessListener<? super T> listener);

    public abstract TaskResult<T> addOnFailureListener(Executor executor, FailureListener listener);

    public abstract TaskResult<T> addOnCanceledListener(Executor executor, CancelListener listener);
}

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

    /**
     * When this task succeeds, runs the continuation with its result on the executor and follows
     * the task it returns; a failure or cancellation of this task passes on unchanged.
     */
    public <R> TaskResult<R> thenCompose(final Executor executor, final ResultContinuation<? super T, R> continuation) {
        final CompletionSource<R> source = new CompletionSource<>();
        // Forwarding runs on the completing thread; only the continuation uses executor.
        final Executor direct = Runnable::run;
        addOnSuccessListener(executor, result -> {
            TaskResult<R> next;
            // A thrown Exception fails the composed task; an Error is not caught here.
            try {
                next = continuation.apply(result);
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            // A null continuation result becomes a failure, so the composed task still completes.
            if (next == null) {
                source.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            // Success, failure and cancellation of next each finish the composed task.
            next.addOnSuccessListener(direct, source::setResult);
            next.addOnFailureListener(direct, source::setException);
            next.addOnCanceledListener(direct, new CancelListener() {
                @Override
                public void onCanceled() {
                    source.setCanceled();
                }
            });
        });
        addOnFailureListener(direct, source::setException);
        addOnCanceledListener(direct, new CancelListener() {
            @Override
            public void onCanceled() {
                source.setCanceled();
            }
        });
        return source.getTask();
    }

    /** The result, or throws the task's exception when it is of the given type. */
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        Exception e = getException();
        // An exception of another type is not thrown here; getResult() decides what happens.
        if (e != null && exceptionType.isInstance(e)) {
            throw exceptionType.cast(e);
        }
        return getResult();
    }

    /** Calls the listener on the main thread once the task completes. */
    public TaskResult<T> addOnCompleteListener(android.app.Activity activity, final CompleteListener<T> listener) {
        final TaskResult<T> self = this;
        // Each outcome calls the same listener with this task, posted to the main thread.
        addOnSuccessListener(TaskThreads.main, r -> listener.onComplete(self));
        addOnFailureListener(TaskThreads.main, e -> listener.onComplete(self));
        addOnCanceledListener(TaskThreads.main, new CancelListener() {
            @Override
            public void onCanceled() {
                listener.onComplete(self);
            }
        });
        return this;
    }
}

/*
 * Bridges a finished task to a continuation. onComplete wraps the finished task in a
 * ContinuationRunnable and runs it on the given executor. The success, failure and cancel
 * callbacks copy a TContinuationResult outcome into the CompletionSource.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ContinuationTaskAdapter<TResult, TContinuationResult> implements CancelListener, FailureListener, SuccessListener<TContinuationResult>, TaskListener<TResult> {
    public final Executor executor;
    public final ContinuationFunction<TResult, TaskResult<TContinuationResult>> continuation;
    public final CompletionSource<TContinuationResult> completionSource;

   public ContinuationTaskAdapter(Executor executor, ContinuationFunction<TResult, TaskResult<TContinuationResult>> continuation, CompletionSource<TContinuationResult> completionSource) {
      this.executor = executor;
      this.continuation = continuation;
      this.completionSource = completionSource;
   }

   @Override
   public final void cancel() {
      // Not supported and always throws. In this class the CompletionSource is marked canceled
      // only through onCanceled.
      throw new UnsupportedOperationException();
   }

   @Override
   public final void onFailure(Exception e) {
      this.completionSource.setException(e);
   }

   @Override
   public final void onSuccess(TContinuationResult result) {
      this.completionSource.setResult(result);
   }

   @Override
   public final void onComplete(TaskResult<TResult> task) {
      // Moves the work onto the supplied executor instead of the thread that reported completion.
      Runnable runnable = new ContinuationRunnable(this, task);
      this.executor.execute(runnable);
   }

   @Override
   public final void onCanceled() {
      this.completionSource.setCanceled();
   }
}

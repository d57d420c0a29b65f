/*
 * Builds a timed ad load as an asynchronous transform. apply receives a Throwable as its input,
 * starts a load from the fetcher for the request and config, and wraps that future with a timeout
 * of task.timeoutMs milliseconds scheduled on the app's timeout executor. When the config carries
 * a request id, it also attaches a LoadTimingCallback to the app's load tracker, run on the
 * default ad executor. The wrapped future is returned, not the raw load.
 */
package unnamed;

import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.TimeUnit;

public final class ChainedCallback implements AsyncTransform {
  public final RequestRunner app;
  public final AdRequest request;
  public final AdConfig task;
  public final AdSource fetcher;

  public ChainedCallback(RequestRunner app,
                         AdRequest request,
                         AdConfig task,
                         AdSource fetcher) {
    this.app = app;
    this.request = request;
    this.task = task;
    this.fetcher = fetcher;
  }

  @Override
  public final ListenableFuture apply(Object err) {
    RequestRunner app = this.app;
    AdRequest request = this.request;
    AdConfig task = this.task;
    AdSource fetcher = this.fetcher;
    Throwable t = (Throwable) err;

    LoadTracker buildMeta = app.tracker;
    Placement placement = request.request.placement;
    ListenableFuture config = fetcher.load(request, task);
    config =
        Preconditions2.withTimeout(config, task.timeoutMs, TimeUnit.MILLISECONDS, app.timeoutExecutor);
    // This time is read after the load has started, and it is the start time given to the timing
    // callback.
    long errorTs = buildMeta.clock.currentTimeMillis();
    String uuid = task.requestId;
    if (uuid != null) {
      LoadTimingCallback errorDetails = new LoadTimingCallback(
          buildMeta,
          uuid,
          errorTs,
          task,
          placement);
      Executor executor = AdExecutors.DEFAULT;
      config.addListener(new CallbackListener<>(config, errorDetails),
          executor
          );
    }
    return config;
  }
}

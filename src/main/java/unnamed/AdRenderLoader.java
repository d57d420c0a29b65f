/*
 * Custom renderer that turns the render params of an ad config into a future ad. canRender accepts
 * a config only when a listener is present and the params carry content. render ties a result
 * future to a ClickHandler through a DelegatingListener and runs a RenderTask on the scheduler as
 * the CUSTOM_RENDER_SYN stage. It then chains a CUSTOM_RENDER_ACK stage that starts from that
 * step's future and yields the result future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executors;
public final class AdRenderLoader<AdT> implements CustomAdRenderer<AdT> {
  public final TaskGraph bridgeFactory;
  public final ListeningExecutor scheduler;
  public final ViewAdFactory loader;
  public final CustomRenderListener signals;

  public AdRenderLoader(
      TaskGraph bridgeFactory,
      ListeningExecutor scheduler,
      CustomRenderListener signals,
      ViewAdFactory loader) {
    this.bridgeFactory = bridgeFactory;
    this.scheduler = scheduler;
    this.signals = signals;
    this.loader = loader;
  }

  @Override
  public final boolean canRender(AdRequest adRequest, AdConfig adConfig) {
    // Without a listener, custom rendering is never offered, whatever the config holds.
    if (signals != null) {
      RenderParams params = adConfig.renderParams;
      if (params != null && params.content != null) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final ListenableFuture<AdT> render(AdRequest adRequest, AdConfig adConfig) {
    ResultFuture future = new ResultFuture<>();
    final DelegatingListener listener = new DelegatingListener();
    ClickHandler handler = new ClickHandler(this, future, adRequest, adConfig, listener);
    // The delegate is set under the listener's own lock before the listener goes to the overlay
    // and the task starts.
    synchronized (listener) {
      listener.delegate = handler;
    }
    // renderParams is dereferenced without a check, so render relies on canRender having accepted
    // the same config.
    OverlayHandler overlay = new OverlayHandler(listener, adConfig.renderParams.metadata, adConfig.renderParams.content);
    TaskChain step = bridgeFactory.begin(PipelineStage.CUSTOM_RENDER_SYN)
        .runOn(Executors.callable(new RenderTask<>(this, overlay)), scheduler);
    ListenableFuture<Object> synFuture = step.build();
    return step.graph.beginWith(PipelineStage.CUSTOM_RENDER_ACK, synFuture)
        .withResult(future)
        .build();
  }
}

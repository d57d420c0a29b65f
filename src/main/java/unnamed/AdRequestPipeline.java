/*
 * Turns an ad request into a rendered ad of type T in two stages on a task graph: fetchFromServer
 * produces an AdRequest, and render passes it through the signal store and then the renderer.
 * build chains the two, starting from the future supplied by the timeout policy. The server stage
 * takes one of four routes: a response passed in at construction, a preloaded response normalized
 * in a JavaScript engine, the event sink as an async step, or the request builder. On every route
 * except the preset response, it first restarts the shared idle timer when that flag is on.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import android.os.Handler;

import com.google.android.gms.internal.ads.zzasm;
import com.google.android.gms.internal.ads.zzuw;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class AdRequestPipeline<T> {
    public final AdRequestBuilder requestBuilder;
    public final ServerResponseParser responseParser;
    public final AdConfiguration adConfig;
    public final TaskGraph requestStore;
    public final SignalStore signalStore;
    public final AdRenderer<T> renderer;
    public final SessionSource sessionSource;
    /**
     * When set, fetchFromServer returns this value at once and skips the idle timer and every
     * other route.
     */
    public final AdRequest serverResponse;
    public final RequestClock clock;
    public final TimeoutPolicy timeoutPolicy;
    public final Executor executor;
    public final RequestEventSink eventSink;

    public AdRequestPipeline(AdRequestBuilder requestBuilder, ServerResponseParser responseParser, AdConfiguration adConfig,
                             TaskGraph requestStore, SignalStore signalStore, AdRenderer<T> renderer,
                             SessionSource sessionSource, AdRequest serverResponse, RequestClock clock,
                             TimeoutPolicy timeoutPolicy, Executor executor, RequestEventSink eventSink) {
        this.requestBuilder = requestBuilder;
        this.responseParser = responseParser;
        this.adConfig = adConfig;
        this.requestStore = requestStore;
        this.signalStore = signalStore;
        this.renderer = renderer;
        this.sessionSource = sessionSource;
        this.serverResponse = serverResponse;
        this.clock = clock;
        this.timeoutPolicy = timeoutPolicy;
        this.executor = executor;
        this.eventSink = eventSink;
    }

    /**
     * Only the signal-handler and request-builder routes read the input future; the preset and
     * preloaded routes ignore it.
     */
    public final ListenableFuture<AdRequest> fetchFromServer(ListenableFuture<zzasm> input) {
        PipelineStage transaction = PipelineStage.SERVER_TRANSACTION;

        if (serverResponse != null) {
            return requestStore.begin(transaction).from(Preconditions2.immediateFuture(this.serverResponse)).build();
        }

        IdleTimer idleTimer = AdsContext.instance.idleTimer;
        // A missing idle timer fails with a NullPointerException before any route is chosen, even
        // when the timer flag is off.
        if (idleTimer == null) {
            throw null;
        }
        if (ClientSingletons.instance.flags.getValue(ConfigFlags.IDLE_TIMER_ENABLED).booleanValue()) {
            // Removing the pending timeout runnable and posting it again under the timer lock
            // restarts the countdown, so it fires only after the flagged delay passes with no new
            // request; with a delay of 30000 and requests at 0 and 10000 ms, it fires at 40000 ms.
            synchronized (idleTimer.lock) {
                idleTimer.touch();
                AdUtils utils = AdsContext.instance.utils;
                Handler handler = utils.mainHandler;
                Runnable runnable = idleTimer.timeoutRunnable;
                handler.removeCallbacks(runnable);
                AdUtils utils2 = AdsContext.instance.utils;
                Handler handler2 = utils2.mainHandler;
                Runnable runnable2 = idleTimer.timeoutRunnable;
                long longValue = ClientSingletons.instance.flags.getValue(ConfigFlags.IDLE_TIMER_DELAY).longValue();
                handler2.postDelayed(runnable2, longValue);
            }
        }

        if (adConfig.params.preloadedResponse != null) {
            StageStarter starter = requestStore.begin(transaction);
            ServerResponseParser parser = responseParser;
            if (parser == null) {
                throw null;
            }
            JsEngineHolder engineHolder = AdsContext.instance.engineFactory.create(parser.context, parser.versionInfo);
            JsonConverter converter = JsonConverters.DEFAULT;
            // The normalize function runs in a fresh engine built from the parser's context and
            // version info, with the default converter for both input and output.
            JsFunction normalize = new JsFunction<>(engineHolder.engine, "google.afma.response.normalize", converter, converter);
            zzuw preloadedResponse = parser.config.params.preloadedResponse;
            // Three steps run in order on the parser's executor: an empty-string seed goes to
            // BuildRequestFunction with the preloaded response, its output goes to the normalize
            // call, and that result goes to ParseResponseFunction.
            return starter.from(FutureChains.transform(FutureChains.transform(FutureChains.transform(Preconditions2.immediateFuture(""), new BuildRequestFunction(parser, preloadedResponse), parser.executor), normalize::call, parser.executor), new ParseResponseFunction(parser), parser.executor)).build();
        } else if (ClientSingletons.instance.flags.getValue(ConfigFlags.SIGNAL_HANDLER_ENABLED).booleanValue()) {
            TaskChain chain = requestStore.beginWith(transaction, input);
            // On this route the event sink takes the place of the request builder as the async
            // transform and runs on the graph's own executor.
            return chain.thenApply((AsyncTransform<zzasm, ?>) eventSink::apply, chain.graph.executor).build();
        } else {
            return requestStore.beginWith(transaction, input).then(requestBuilder).build();
        }
    }

    public final ListenableFuture<T> render(ListenableFuture<AdRequest> input) {
        PipelineStage transaction = PipelineStage.RENDERER;
        // With the timeout disabled the chain may run without bound; otherwise the signal store
        // and renderer steps must together finish within the flagged number of seconds.
        if (ClientSingletons.instance.flags.getValue(ConfigFlags.RENDER_TIMEOUT_DISABLED).booleanValue()) {
            return requestStore.beginWith(transaction, input).then(signalStore).then(renderer).build();
        }
        TaskChain chain = requestStore.beginWith(transaction, input).then(signalStore).then(renderer);
        return chain.withTimeout(ClientSingletons.instance.flags.getValue(ConfigFlags.RENDER_TIMEOUT_SECONDS).intValue(), TimeUnit.SECONDS).build();
    }

    public final ListenableFuture<T> build() {
        // The future loaded from the timeout policy seeds the server stage, whose AdRequest then
        // seeds the render stage.
        return render(fetchFromServer(timeoutPolicy.load()));
    }
}

package unnamed;

import java.util.concurrent.Executor;

/** Ads internals type used by SchedulerProvider2, SignalGenerationProvider. */
public class SignalRequest {
    public final Executor executor;
    public final SignalClient signalClient;

    public SignalRequest(Executor executor, SignalClient signalClient) {
        this.executor = executor;
        this.signalClient = signalClient;
    }
}

package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/** The GENERATE_SIGNALS step: has the signal client generate the signals for its input, on the executor. */
public class SignalRequest implements AsyncTransform<Object, Object> {
    public final Executor executor;
    public final SignalClient signalClient;

    public SignalRequest(Executor executor, SignalClient signalClient) {
        this.executor = executor;
        this.signalClient = signalClient;
    }

    @Override
    public ListenableFuture<Object> apply(Object input) {
        // The work goes to Preconditions2.submit with the executor, so apply itself never calls
        // generateSignals inline. The result and any failure come back through the future.
        return Preconditions2.submit(() -> signalClient.generateSignals(input), executor);
    }
}

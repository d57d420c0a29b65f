package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A chain of asynchronous steps of one stage; build gives the future of the last step. */
public final class TaskChain {
    public final TaskGraph graph;
    public final PipelineStage stage;
    private final ListenableFuture<?> current;

    /**
     * Chains are immutable: each step method returns a new chain around a new future.
     */
    public TaskChain(TaskGraph graph, PipelineStage stage, ListenableFuture<?> current) {
        this.graph = graph;
        this.stage = stage;
        this.current = current;
    }

    /** Runs the step on the graph's executor once the previous step has its value. */
    public TaskChain then(AsyncTransform step) {
        return thenApply(step, graph.executor);
    }

    public TaskChain thenApply(AsyncTransform step, Executor executor) {
        return new TaskChain(graph, stage, FutureChains.transformAsync((ListenableFuture) current, step, executor));
    }

    /** Fails the chain with a TimeoutException once the time is up. */
    public TaskChain withTimeout(long time, TimeUnit unit) {
        return new TaskChain(graph, stage, Preconditions2.withTimeout((ListenableFuture) current, time, unit, graph.scheduler));
    }

    /** Once the previous step has its value, the chain's value is the result's. */
    public TaskChain withResult(ListenableFuture<?> result) {
        // result already exists; it is only waited on after the previous step, and a failed
        // previous step fails the chain instead.
        return new TaskChain(graph, stage, FutureChains.transformAsync((ListenableFuture) current, input -> result, graph.executor));
    }

    @SuppressWarnings("unchecked")
    public <T> ListenableFuture<T> build() {
        // Unchecked: T must match the value type of the last step.
        return (ListenableFuture<T>) current;
    }
}

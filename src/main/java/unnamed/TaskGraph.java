package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** Builds chains of asynchronous steps for the stages of an ad load, run on the graph's executor. */
public final class TaskGraph {
    /**
     * executor runs then and withResult steps by default; scheduler only drives withTimeout.
     */
    public final Executor executor;
    public final ScheduledExecutorService scheduler;

    public TaskGraph(Executor executor, ScheduledExecutorService scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }

    public StageStarter begin(PipelineStage stage) {
        return new StageStarter(this, stage);
    }

    /**
     * Starts a chain at a future that already exists.
     */
    public TaskChain beginWith(PipelineStage stage, ListenableFuture<?> input) {
        return new TaskChain(this, stage, input);
    }
}

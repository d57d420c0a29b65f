package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** The start of a stage: from a future already given, or from a task run on an executor. */
public final class StageStarter {
    public final TaskGraph graph;
    public final PipelineStage stage;

    public StageStarter(TaskGraph graph, PipelineStage stage) {
        this.graph = graph;
        this.stage = stage;
    }

    /** Starts the stage by running the task on the executor. */
    public TaskChain runOn(Callable<?> task, Executor executor) {
        // The task is submitted here, and the chain wraps the future that the submit returns.
        return new TaskChain(graph, stage, Preconditions2.submit(task, executor));
    }

    /**
     * Uses the given future as the stage's input; nothing runs here.
     */
    public TaskChain from(ListenableFuture<?> input) {
        return new TaskChain(graph, stage, input);
    }
}

package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** The start of a stage whose input is not yet given. */
public final class StageStarter {
    public final TaskGraph graph;
    public final PipelineStage stage;

    public StageStarter(TaskGraph graph, PipelineStage stage) {
        this.graph = graph;
        this.stage = stage;
    }

    public TaskChain from(ListenableFuture<?> input) {
        return new TaskChain(graph, stage, input);
    }
}

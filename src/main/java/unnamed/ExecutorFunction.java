package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFunction implements AsyncValueSource<Object> {
    public final QueuedEvent<String> value;
    public final Executor executor;

    public ExecutorFunction(QueuedEvent<String> future, Executor executor) {
        this.value = future;
        this.executor = executor;
    }

    @Override
    public final QueuedEvent<Object> produce() {
        // Each call maps the string future through ValueMapper, running on the given executor.
        return FutureUtils.transform(value, ValueMapper.INSTANCE, executor);
    }
}

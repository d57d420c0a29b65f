/*
 * Provider that, on each get(), submits a new SignalTask to the task source and returns the
 * resulting future. The task receives this provider, which gives it access to both the task source
 * and the clock.
 */
package unnamed;

import com.google.android.gms.common.util.Clock;

import com.google.common.util.concurrent.ListenableFuture;
import javax.inject.Provider;
public final class SignalTaskProvider implements Provider<ListenableFuture<AvoBundleWriter>> {
    public final TaskSource taskSource;
    public final Clock clock;

    public SignalTaskProvider(TaskSource taskSource, Clock clock) {
        this.taskSource = taskSource;
        this.clock = clock;
    }

    @Override
    public final ListenableFuture<AvoBundleWriter> get() {
        return taskSource.<AvoBundleWriter>submit(new SignalTask(this));
    }
}

package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Gives the future of the source the GENERATE_SIGNALS stage starts from. */
public interface SettingsHolder2 {
    /**
     * Wildcard typed, because the GENERATE_SIGNALS stage takes its value as a plain Object.
     */
    ListenableFuture<?> getSignalSource();
}

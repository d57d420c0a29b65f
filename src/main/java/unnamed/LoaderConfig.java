package unnamed;

import android.os.Bundle;

/** What an ad load is configured with: the listener told of the result and the request's extras. */
public class LoaderConfig {
    public final LoadListener listener;
    public final Bundle bundle;

    /**
     * The builder's fields are copied at construction, so later changes to the builder don't reach
     * this config.
     */
    public LoaderConfig(Builder builder) {
        this.listener = builder.listener;
        this.bundle = builder.bundle;
    }

    public static final class Builder {
        /**
         * Either field may be left null; build checks neither.
         */
        public LoadListener listener;
        public Bundle bundle;

        public LoaderConfig build() {
            return new LoaderConfig(this);
        }
    }
}

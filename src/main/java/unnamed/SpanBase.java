package unnamed;

import java.util.Set;
import javax.annotation.Nullable;

/**
 * Base of a trace span: the span's context and its options (null when it has none).
 */
public abstract class SpanBase {

    public final TraceContext context;

    @Nullable
    public final Set<?> options;

    /**
     * context is required and fails at once with NullPointerException. options may stay null.
     */
    protected SpanBase(TraceContext context, @Nullable Set<?> options) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        this.context = context;
        this.options = options;
    }
}

package unnamed;

/**
 * Options for ending a trace span. Instances come from a Builder.
 */
public abstract class EndSpanOptions {

    public abstract static class Builder {
        /**
         * Makes the options from what was set on the builder.
         */
        public abstract EndSpanOptions build();
    }
}

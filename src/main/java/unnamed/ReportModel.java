package unnamed;

/**
 * A crash report and its parts: custom attributes and session event logs.
 */
public abstract class ReportModel {

    /** A custom key and value attached to a report. */
    public abstract static class Attribute {
        public abstract static class AttributeBuilder {
            /**
             * build returns the finished Attribute; subclasses supply the key and value.
             */
            public abstract Attribute build();
        }
    }

    public abstract static class Session {
        public abstract static class Event {
            /** The log text of an event. */
            public abstract static class Log {
                public abstract static class Builder {
                    /**
                     * build returns the finished Log; subclasses supply its text.
                     */
                    public abstract Log build();
                }
            }
        }
    }
}

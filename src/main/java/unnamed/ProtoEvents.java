package unnamed;

/**
 * Proto event log; each event writes itself as a field through a Writer.
 */
public final class ProtoEvents {

    public interface Writer {
        /**
         * Writes this event as one field of output.
         */
        void writeTo(OutputWriter output);
    }
}

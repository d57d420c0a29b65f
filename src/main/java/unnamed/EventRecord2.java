package unnamed;

/**
 * This is an immutable event. Only the content and extras are exposed through AdEvent; the timestamp
 * and metadata are kept as fields.
 */
public class EventRecord2 implements AdEvent {
    public final EventContent content;
    public final BooleanHolder extras;
    public final long timestamp;
    public final EventMetadata metadata;

    public EventRecord2(long timestamp, EventMetadata metadata, EventContent content, BooleanHolder extras, int reserved1, int reserved2) {
        this.timestamp = timestamp;
        this.metadata = metadata;
        this.content = content;
        this.extras = extras;
    }

    @Override
    public EventContent getContent() {
        return content;
    }

    @Override
    public BooleanHolder getExtras() {
        return extras;
    }
}

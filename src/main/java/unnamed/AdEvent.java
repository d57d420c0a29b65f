package unnamed;

/** An ad event: its content and its extras. */
public interface AdEvent {
    EventContent getContent();

    BooleanHolder getExtras();
}

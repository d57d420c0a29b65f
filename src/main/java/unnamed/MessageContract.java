package unnamed;

/** Accessor interface shared by SampleMessage and its builder. */
public interface MessageContract {
}

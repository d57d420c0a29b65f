package unnamed;

/** Accessor interface shared by EventRecord and its builder. */
public interface MessageLike {
}

package unnamed;

/** Maps a result to another value. */
public interface ResultTransform<I, O> {
    /**
     * Declares no checked exceptions, unlike ResultContinuation.apply.
     */
    O apply(I input);
}

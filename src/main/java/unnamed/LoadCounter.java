package unnamed;

/** How many ads of a multi-ad response are expected to load. */
public final class LoadCounter {
    private int expected;

    /**
     * Both accessors lock this object, so a value set on one thread is seen by a later getExpected
     * on another.
     */
    public synchronized void setExpected(int expected) {
        this.expected = expected;
    }

    public synchronized int getExpected() {
        return expected;
    }
}

package unnamed;

/** Told the error code of a failed ad load. */
public interface AdFailureListener {
    /**
     * Only the error code is passed; no ad is passed.
     */
    void notifyFailure(int errorCode);
}

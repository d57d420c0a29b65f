package unnamed;

/**
 * Receives the notifications of phone verification.
 */
public interface CallbackTarget {
    /** A new verification code can be requested. */
    void notifyResend();
}

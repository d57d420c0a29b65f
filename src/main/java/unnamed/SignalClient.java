package unnamed;

/** Generates the ad request's signals from the signal source's value. */
public interface SignalClient {
    /**
     * May throw any exception; SignalRequest hands this call to Preconditions2.submit.
     */
    Object generateSignals(Object source) throws Exception;
}

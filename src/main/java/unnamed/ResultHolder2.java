package unnamed;

/**
 * Receives the results a mediation adapter reports: the callback waiting for the adapter's
 * initialization and the forwarder of its ad events. Callers lock on the holder.
 */
public class ResultHolder2 implements MediationListener {
    /**
     * Neither field has an initial value, so each stays null until assigned.
     */
    public ComponentHolder initListener;
    public AdEventForwarder eventForwarder;
}

package unnamed;

/** Receives the callbacks of a mediation adapter while it loads an ad. */
public interface MediationListener {
}

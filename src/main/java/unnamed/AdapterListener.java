package unnamed;

/** The listener a mediation adapter's callbacks are passed on to. */
public interface AdapterListener {
}

package unnamed;

/** Receives the results a mediation adapter reports; the last listener set gets them. */
public class ResultHolder2 {
    public volatile Object listener;
}

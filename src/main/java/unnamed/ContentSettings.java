package unnamed;

/** Receives the publisher's content-vertical opt-out. */
public interface ContentSettings {
    /**
     * Takes an opt-out flag: true opts out, false opts back in.
     */
    void setContentVerticalOptedOut(boolean optedOut);
}

package unnamed;

/** Receives named info events from an ad. */
public interface InfoListener {
    /**
     * name identifies the event; info carries its data as text.
     */
    void onInfo(String name, String info);
}

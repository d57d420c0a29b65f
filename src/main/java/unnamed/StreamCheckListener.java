package unnamed;

/**
 * Hears the result of a StreamTypeCheck (ActivityCustomStationsForm): the typed address answered
 * as an audio stream, so the station can be saved.
 */
public interface StreamCheckListener {
    /**
     * Called on the main thread, and only when the check was not cancelled.
     */
    void showSuccessDialog();
}

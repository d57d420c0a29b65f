package unnamed;

/** Receives a downloaded station list (the server's raw answer) for a region. */
public abstract class StationListFetcher {
    /** The last list received (empty when the download failed), null while a fetch runs. */
    public volatile String result;

    public abstract void onListReceived(String region, String data);
}

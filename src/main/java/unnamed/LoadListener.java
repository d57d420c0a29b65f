package unnamed;

/** Told whether a native ad loaded. */
public interface LoadListener {
    void onLoaded(ServiceHolder ad);

    void onLoadFailed();
}

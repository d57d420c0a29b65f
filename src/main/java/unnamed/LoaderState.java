package unnamed;

/** What a native ad loader tells: the listener source and the holder of the current load listener. */
public final class LoaderState {
    public final AdListenerSource listenerSource;
    /**
     * Each state gets its own holder, made together with the state.
     */
    public final ListenerHolder<AdLoadListener> listenerHolder = new ListenerHolder<>();

    public LoaderState(AdListenerSource listenerSource) {
        this.listenerSource = listenerSource;
    }
}

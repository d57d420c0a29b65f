package unnamed;

/**
 * Base class that keeps one upstream StreamSource as delegate.
 */
public abstract class ObservableWrapper extends AbstractObservable {
    public final StreamSource delegate;

    public ObservableWrapper(StreamSource item) {
        this.delegate = item;
    }

}

package unnamed;

public interface MaybeObserverBridge<T> extends FuseableQueue<T>, Disposable {
}

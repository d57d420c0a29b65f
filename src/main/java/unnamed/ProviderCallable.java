package unnamed;

import javax.inject.Provider;
import java.util.concurrent.Callable;

/**
 * Wraps the source's value, read at call time, in a new signal.
 */
public final class ProviderCallable implements Callable {

public final Provider source;

public ProviderCallable(Provider source) {
this.source = source;
}

@Override // java.util.concurrent.Callable
public final Object call() {
return new ValueSignal(this.source.value);
}
}

/*
 * Wraps the holder's current value in a new ValueSignal, reading it when call runs, not at
 * construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ProviderCallable implements Callable {

public final ValueHolder source;

public ProviderCallable(ValueHolder source) {
this.source = source;
}

@Override // java.util.concurrent.Callable
public final Object call() {
return new ValueSignal(this.source.value);
}
}

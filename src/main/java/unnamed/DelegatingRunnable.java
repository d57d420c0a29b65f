/*
 * Captures an event type and two long values so that whichever thread later runs it hands them
 * unchanged to the dispatcher's listener.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {

public final EventDispatcher dispatcher;

public final int type;

public final long firstValue;

public final long secondValue;

public DelegatingRunnable(EventDispatcher dispatcher, int i, long j, long j2) {
this.dispatcher = dispatcher;
this.type = i;
this.firstValue = j;
this.secondValue = j2;
}

@Override
public final void run() {
this.dispatcher.listener.onEvent(this.type, this.firstValue, this.secondValue);
}
}

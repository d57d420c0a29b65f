/*
 * Produces threads from the default factory renamed "gads-1", "gads-2" and so on; the atomic
 * counter gives concurrent callers distinct numbers, and all other thread settings come from the
 * default factory.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GadsThreadFactory implements ThreadFactory {

public final ThreadFactory delegate = Executors.defaultThreadFactory();

public final AtomicInteger counter = new AtomicInteger(1);

@Override // java.util.concurrent.ThreadFactory
public final Thread newThread(Runnable runnable) {
Thread newThread = this.delegate.newThread(runnable);
int andIncrement = this.counter.getAndIncrement();
StringBuilder sb = new StringBuilder(16);
sb.append("gads-");
sb.append(andIncrement);
newThread.setName(sb.toString());
return newThread;
}
}

/*
 * Creates threads from the default executor factory, all with the same caller-supplied name. Each
 * task is first wrapped in a PriorityRunnable.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory2 implements ThreadFactory {

	public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

	public final String threadName;

	public NamedThreadFactory2(String name) {
		// A null name fails here instead of later, when setName is called.
		Checks.checkNotNull(name, "Name must not be null");
		this.threadName = name;
	}

	@Override
	public Thread newThread(Runnable runnable) {
		// Every thread from one factory gets the identical name, so those threads cannot be told
		// apart by name.
		Thread result = defaultFactory.newThread(new PriorityRunnable(runnable, 0));
		result.setName(threadName);
		return result;
	}

}

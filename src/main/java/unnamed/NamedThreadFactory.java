/*
 * Creates daemon threads named from a prefix and a running count, using the AtomicLong it extends
 * as the counter, so the first thread is "prefix-1". The constructors default priority to 5 and
 * the plain Thread class; the three-argument one can pick DaemonWorkerThread instead.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory extends AtomicLong implements ThreadFactory {

    public final String prefix;

    public final int priority;

    public final boolean customThread;

    public static final class DaemonWorkerThread extends Thread {
        public DaemonWorkerThread(Runnable r, String str) {
            super(r, str);
        }
    }

    public NamedThreadFactory(String str) {
        this.prefix = str;
        this.priority = 5;
        this.customThread = false;
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(StringUtils.newBuilder("RxThreadFactory["), this.prefix, "]");
    }

    public NamedThreadFactory(String str, int i) {
        this.prefix = str;
        this.priority = i;
        this.customThread = false;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        StringBuilder sb = new StringBuilder(this.prefix);
        sb.append('-');
        // incrementAndGet is atomic, so concurrent callers never share a number.
        sb.append(incrementAndGet());
        String sb2 = sb.toString();
        Thread daemonWorkerThread = this.customThread ? new DaemonWorkerThread(runnable, sb2) : new Thread(runnable, sb2);
        // Thread.setPriority throws IllegalArgumentException for a value outside 1 to 10.
        daemonWorkerThread.setPriority(this.priority);
        daemonWorkerThread.setDaemon(true);
        return daemonWorkerThread;
    }

    public NamedThreadFactory(String str, int i, boolean z) {
        this.prefix = str;
        this.priority = i;
        this.customThread = z;
    }
}

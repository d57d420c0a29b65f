/*
 * On timeout, fails the binding with code 1 only if it is still in state 1, checked under its
 * lock.
 */
package unnamed;

public final class TimeoutRunnable implements Runnable {

public final ServiceBinding binding;

public TimeoutRunnable(ServiceBinding binding) {
this.binding = binding;
}

@Override
public final void run() {
ServiceBinding binding = this.binding;
synchronized (binding) {
if (binding.state == 1) {
binding.fail(1, "Timed out while binding");
}
}
}
}

/*
 * Runnable that, when run, reads the wrapped handler's intent action and then calls complete() on
 * that handler.
 */
package unnamed;

public final class ActionDispatchTask implements Runnable {
    public final IntentCompletion handler;

    public ActionDispatchTask(IntentCompletion handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        IntentCompletion handler = this.handler;
        String.valueOf(handler.intent.getAction()).length();
        handler.complete();
    }
}

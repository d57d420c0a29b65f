/*
 * Pairs an Intent with a completion source; complete resolves that source with a null result to
 * signal that the intent has been handled.
 */
package unnamed;

import android.content.Intent;

public final class IntentCompletion {
    public final Intent intent;
    public final CompletionSource<Void> completion = new CompletionSource<>();

    public IntentCompletion(Intent intent2) {
        this.intent = intent2;
    }

    public final void complete() {
        this.completion.setResult(null);
    }
}

/*
 * Adapts any broadcast to a ReceiverCallback: each received intent calls callback.invoke() once,
 * and the context and intent are never read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CallbackBroadcastReceiver extends BroadcastReceiver {
    public final ReceiverCallback callback;

    public CallbackBroadcastReceiver(ReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.callback.invoke();
    }
}

/*
 * Runs a Callable on the calling thread and hands its result to a ReplyCallback on the thread
 * behind the given Handler. Any exception from the call is swallowed and null is posted in its
 * place, so the callback is posted whether the call succeeds or fails.
 */
package unnamed;

import androidx.core.provider.SelfDestructiveThread;
import android.os.Handler;

import java.util.concurrent.Callable;

public class CallableResultTask implements Runnable {
   public final Callable callable;
   public final SelfDestructiveThread.ReplyCallback callback;
   public final Handler handler;

   public CallableResultTask(SelfDestructiveThread thread, Callable callable, Handler handler, SelfDestructiveThread.ReplyCallback callback) {
      this.callable = callable;
      this.handler = handler;
      this.callback = callback;
   }

   @Override
   public void run() {
      Object fallback = null;

      Object result;
      try {
         result = this.callable.call();
      } catch (Exception e) {
         result = fallback;
      }

      // Copied into a final local so the anonymous Runnable can capture it.
      final Object reply = result;
      Handler target = this.handler;
      Runnable delivery = new Runnable() {
         @Override
         public void run() {
            CallableResultTask.this.callback.onReply(reply);
         }
      };
      target.post(delivery);
   }
}

/*
 * Runnable that passes a stored ComponentName, together with the client held by a
 * ServiceConnectionHolder, to ServiceClient.handleComponentName. Wrapping the call this way lets
 * it be deferred or run on another thread.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceBindRunnable implements Runnable {
   public final ServiceConnectionHolder connectionHolder;
   public final ComponentName componentName;

   public ServiceBindRunnable(ServiceConnectionHolder connectionHolder, ComponentName componentName) {
      this.connectionHolder = connectionHolder;
      this.componentName = componentName;
   }

   @Override
   public final void run() {
      ServiceClient.handleComponentName(this.connectionHolder.client, this.componentName);
   }
}

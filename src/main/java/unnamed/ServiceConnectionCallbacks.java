/*
 * Connection listener that sets or clears a ServiceConnector's service field while holding the
 * connector's lock. It wakes every thread waiting on that lock when the connection comes up and
 * when it is suspended.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

public final class ServiceConnectionCallbacks implements RemoteServiceClient.ConnectionListener {
   public final ServiceConnector owner;

   public ServiceConnectionCallbacks(ServiceConnector owner) {
      this.owner = owner;
   }

   @Override
   public final void onConnected(Bundle connectionHint) {
      synchronized(this.owner.lock) {
         try {
            // lets the DeadObjectException handler below compile
            if (false) {
               throw (DeadObjectException) null;
            }
            if (this.owner.client != null) {
               this.owner.service = this.owner.client.getService();
            }
         } catch (DeadObjectException e) {
            ServiceConnector.handleDeadObject(this.owner);
         }
         // Runs whether or not the service was obtained, so waiting threads must recheck service
         // themselves.
         this.owner.lock.notifyAll();
      }
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      synchronized(this.owner.lock) {
         this.owner.service = null;
         this.owner.lock.notifyAll();
      }
   }
}

/*
 * Single shared tracker of network connectivity. If the app holds ACCESS_NETWORK_STATE,
 * construction registers it for connectivity-change broadcasts and subscribes it to activity
 * lifecycle events. Each broadcast rechecks the active network, and only when the connected state
 * flips does it store the new state and post a NetworkStateEvent through EventDispatcher. Without
 * the permission nothing is registered and connectivity is reported as true.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateReceiver extends BroadcastReceiver {
   public static NetworkStateReceiver instance;
   /**
    * Called for each activity lifecycle event. Only state 4 with a live activity refreshes
    * isConnected, and that refresh posts no event.
    */
   public final EventSubscriber<ActivityStateEvent> activityListener = new EventSubscriber() {
      @Override
      public final void onEvent(BaseEvent baseEvent) {
         ActivityStateEvent event = (ActivityStateEvent)baseEvent;
         Activity activity = event.activityRef.get();
         if(activity == null) {
            String tag = NetworkStateReceiver.TAG;
         } else {
            switch(event.state) {
            case 4:
               NetworkStateReceiver.this.isConnected = NetworkStateReceiver.checkConnected(NetworkStateReceiver.this, activity);
               return;
            default:
            }
         }
      }
   };
   public static final String TAG;
   public boolean hasNetworkPermission = false;
   public boolean isConnected;
   public boolean registered;

   static {
      String name = NetworkStateReceiver.class.getSimpleName();
      TAG = name;
   }

   public NetworkStateReceiver() {
      Context context = AppCore.instance.context;
      String permission = "android.permission.ACCESS_NETWORK_STATE";
      // checkCallingOrSelfPermission returns 0, PERMISSION_GRANTED, when the permission is held.
      int result = context.checkCallingOrSelfPermission(permission);
      this.hasNetworkPermission = result == 0;
      this.isConnected = this.isNetworkConnected(context);
      boolean permitted = this.hasNetworkPermission;
      if(permitted) {
         // Checking the registered flag under the lock keeps the receiver from being registered or
         // subscribed twice.
         synchronized(this) {
            if(!this.registered) {
               context = AppCore.instance.context;
               this.isConnected = this.isNetworkConnected(context);
               IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
               context.registerReceiver(this, filter);
               EventDispatcher dispatcher = EventDispatcher.getInstance();
               dispatcher.subscribe("com.flurry.android.sdk.ActivityLifecycleEvent", this.activityListener);
               this.registered = true;
            }
         }
      }

   }

   public static synchronized NetworkStateReceiver getInstance() {
      if(instance == null) {
         instance = new NetworkStateReceiver();
      }
      return instance;
   }

   /**
    * Returns true without the permission, and also returns true when the context is null.
    * Otherwise it returns true only for an active network that is connected. The context passed in
    * is only checked for null, and the lookup itself uses AppCore's context.
    */
   public final boolean isNetworkConnected(Context context) {
      boolean connected = this.hasNetworkPermission;
      if(connected) {
         if(context != null) {
            ConnectivityManager manager = (ConnectivityManager)AppCore.instance.context.getSystemService("connectivity");
            NetworkInfo info = manager.getActiveNetworkInfo();
            if(info != null && info.isConnected()) {
               connected = true;
               return connected;
            }

            connected = false;
            return connected;
         }
      } else {
         connected = true;
      }

      return connected;
   }

   public static boolean checkConnected(NetworkStateReceiver receiver, Context context) {
      return receiver.isNetworkConnected(context);
   }

   /**
    * Maps the network to a code. Without the permission or a connected network the code is 1.
    * TYPE_WIFI (1) gives 3, and the mobile types 0 and 2 to 5 give 4. Any other connected type
    * gives 2, except TYPE_DUMMY (8), which gives 1.
    */
   public final int getNetworkType() {
      boolean permitted = this.hasNetworkPermission;
      if(!permitted) {
         return 1;
      } else {
         ConnectivityManager manager = (ConnectivityManager)AppCore.instance.context.getSystemService("connectivity");
         NetworkInfo info = manager.getActiveNetworkInfo();
         int networkType;
         if(info != null && info.isConnected()) {
            int type = info.getType();
            switch(type) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
               networkType = 4;
               break;
            case 1:
               networkType = 3;
               break;
            default:
               if(type != 8 && info.isConnected()) {
                  networkType = 2;
               } else {
                  networkType = 1;
               }
            }
         } else {
            networkType = 1;
         }

         return networkType;
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Compares against the stored state so only real transitions are posted, and repeated
      // broadcasts with no change are dropped.
      boolean connected = this.isNetworkConnected(context);
      boolean previous = this.isConnected;
      if(previous != connected) {
         this.isConnected = connected;
         NetworkStateEvent event = new NetworkStateEvent();
         event.connected = connected;
         this.getNetworkType();
         EventDispatcher.getInstance().post(event);
      }
   }
}

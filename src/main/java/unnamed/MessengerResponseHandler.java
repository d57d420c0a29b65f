/*
 * Handler callback that matches an incoming Message to a pending request by the id in arg1,
 * removes that request and completes it. An "unsupported" flag in the message data fails the
 * request; otherwise the nested "data" bundle, or an empty bundle, becomes the request's result.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.firebase.iid.zzam;

public final class MessengerResponseHandler implements Handler.Callback {
    public final MessengerIpcClient client;

    public MessengerResponseHandler(MessengerIpcClient messengerIpcClient) {
        this.client = messengerIpcClient;
    }

    @Override
    public final boolean handleMessage(Message message) {
        BaseRequest request;
        MessengerIpcClient messengerIpcClient = this.client;
        int i = message.arg1;
        
        // Lookup, removal and processQueue run under the client's lock so the pending map and the
        // queue change together.
        synchronized (messengerIpcClient) {
            request = (messengerIpcClient.pendingRequests.get(i));
            if (request == null) {
                // An unknown or already answered id is ignored but still reported as handled.
                return true;
            }
            messengerIpcClient.pendingRequests.remove(i);
            messengerIpcClient.processQueue();
        }
        
        Bundle data = message.getData();
        
        if (data.getBoolean("unsupported", false)) {
            request.fail(new zzam(4, "Not supported by GmsCore"));
            
            return true;
        }

        // Past the unsupported check the request is cast to BundleRequest; any other request type
        // throws ClassCastException here.
        BundleRequest bundleRequest = (BundleRequest) request;
        Bundle bundle = data.getBundle("data");
        if (bundle == null) {
            // A missing payload resolves to Bundle.EMPTY, so the result is never null.
            bundle = Bundle.EMPTY;
        }
        
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(bundleRequest);
            String valueOf2 = String.valueOf(bundle);
            valueOf.length();
            valueOf2.length();
        }
        
        bundleRequest.completion.source.setResult(bundle);
        return true;
    }
}

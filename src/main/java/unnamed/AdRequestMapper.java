/*
 * Turns an incoming request into a queued future: apply stamps the stored parameters onto the
 * request, then submits it to the loader's queue together with call objects built from the queue,
 * its handler and the request.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.android.gms.internal.ads.zzasm;
import com.google.android.gms.internal.ads.zzdms;

public final class AdRequestMapper implements AsyncTransform {

public final zzdms requestParams;

public final AdRequestLoader loader;

public AdRequestMapper(AdRequestLoader loader, zzdms requestParams) {
this.loader = loader;
this.requestParams = requestParams;
}

@Override
public final ListenableFuture apply(Object obj) {
AdRequestLoader loader = this.loader;
zzdms requestParams = this.requestParams;
zzasm request = (zzasm) obj;
// Overwrites any value already in k, so every request passed through carries this mapper's
// parameters.
request.k = requestParams;
AdRequestQueue queue = loader.requestQueue;
RequestCall call = new RequestCall(request);
AdRequestHandler handler = queue.handler;
return queue.submit(request, new HandlerCall(handler), new QueueCall(queue), call);
}
}

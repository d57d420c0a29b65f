/*
 * Reports a request's progress to its progress callback, once per new progress value, calling
 * onProgress directly or through the handler.
 */
package unnamed;

import android.os.Handler;

import com.facebook.GraphRequest;

public class RequestProgressNotifier {
    public final Handler handler;
    public long lastProgress;
    public long lastReported;
    public long pendingBytes;
    public final GraphRequest request;
    public final long startTime;
    
    public RequestProgressNotifier(final Handler callbackHandler, final GraphRequest req) {
        request = req;
        handler = callbackHandler;
        startTime = SdkSettings.getProgressThreshold();
    }
    
    public void notifyProgress() {
        // Nothing happens until progress has moved past the last reported value.
        if (lastProgress > lastReported) {
            final GraphRequest.Callback callback = request.callback;
            // Needs a positive pendingBytes and a callback that accepts progress; otherwise
            // lastReported stays put and the next call checks again.
            if (pendingBytes > 0L && callback instanceof GraphRequest.OnProgressCallback) {
                final GraphRequest.OnProgressCallback progressListener = (GraphRequest.OnProgressCallback)callback;
                // Copies taken now, so a posted report carries these values even if the fields
                // change before it runs.
                final long lastProgress = this.lastProgress;
                final long pendingBytes = this.pendingBytes;
                // With no handler the callback runs on the calling thread.
                if (this.handler == null) {
                    progressListener.onProgress(lastProgress, pendingBytes);
                }
                else {
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Throwables from the callback go to CrashGuard instead of propagating
                            // on the handler's thread.
                            if (CrashGuard.isObjectCrashing(this)) {
                                return;
                            }
                            try {
                                progressListener.onProgress(lastProgress, pendingBytes);
                            }
                            catch (Throwable e) {
                                CrashGuard.handleThrowable(e, this);
                            }
                        }
                    });
                }
                // Updated whether the report ran now or was only posted.
                lastReported = this.lastProgress;
            }
        }
    }
}

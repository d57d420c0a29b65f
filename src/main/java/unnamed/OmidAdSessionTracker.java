/*
 * Starts an Omid ad session for an ad view the first time an ad start or impression is reported,
 * then forwards impressions to the view. startSession proceeds only when the config is enabled, a
 * view exists and the shared Omid helper accepts the context; it creates the session on the view's
 * web view, registers and attaches it to the view, starts it and sets sessionStarted. Until that
 * flag is set, every start or impression callback tries again. All methods synchronize on this
 * instance, which guards the session and the flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzbbd;

import javax.annotation.concurrent.GuardedBy;

public final class OmidAdSessionTracker implements AdSessionListener, ImpressionListener {
    // Omid session tracking.
    @GuardedBy("this") public OmidSession omidSession;

    @GuardedBy("this") public boolean sessionStarted;

    public final Context context;
    public final AdView adView;
    public final zzbbd adVersion;
    public final AdConfig adConfig;

    public OmidAdSessionTracker(Context context, AdView adView,
        AdConfig adConfig, zzbbd adVersion) {
        super();
        this.context = context;
        this.adView = adView;
        this.adConfig = adConfig;
        this.adVersion = adVersion;
    }

    @Override
    public final synchronized void onAdStarted() {
    	
        if (!sessionStarted) {
        	
            startSession();
            
        }
    }

    public final synchronized void startSession() {
        if (!this.adConfig.enabled) {
            return;
        }

        if (this.adView == null) {
            return;
        }

        if (!AdsContext.instance.omid.isOmidCompatible(this.context)) {
            return;
        }        

        int major = adVersion.c;
        int minor = adVersion.d;
        // Joins the c and d fields with a dot, e.g. 12 and 3 give "12.3".
        String apiVersion = major + "." + minor; 
        String vendorKey = ""; 

        // A missing media_type yields -1 and so "javascript"; only 0 yields a null type.
        int mediaType = adConfig.extras.optInt("media_type", -1);
        String type = (mediaType == 0) ? null : "javascript";
        String customReferenceData = "Google";

        this.omidSession = AdsContext.instance.omid.createAdSession(
                        apiVersion,
                        this.adView.getWebView(),
                        vendorKey,
                        "javascript",
                        type,
                        customReferenceData);

        View adViewView = this.adView.getView();

        // sessionStarted stays false when no session was created or the view returns no root view,
        // so a later callback retries the whole start.
        if (this.omidSession != null && adViewView != null) {
        	AdsContext.instance.omid.registerAdView(omidSession, adViewView);
            // Register the session with the adView.
            this.adView.setOmidSession(omidSession);
            
            AdsContext.instance.omid.startSession(omidSession);
            
            sessionStarted = true;
        }
    }

    @Override
    public final synchronized void onAdImpression() {
    
        if (!this.sessionStarted) {
        	
            startSession();
        }

        if (!adConfig.enabled) {
            return;
        }

        if (this.omidSession == null) {
            return;
        }

        if (this.adView == null) {
            return;
        }
           
        ImpressionEvent<Void> impressionEvent = new ImpressionEvent<Void>(); 
        
        this.adView.sendEvent("onSdkImpression", impressionEvent);
         
    }
}

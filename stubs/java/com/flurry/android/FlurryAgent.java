// Stand-in for com.flurry.android.FlurryAgent (Flurry Analytics SDK, not served by Maven Central):
// only the members the app calls. Events go nowhere; no session is ever active.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static boolean isSessionActive() {
        return false;
    }

    public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
    }

    public static void setUserId(String userId) {
    }

    public static class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public void build(Context context, String apiKey) {
        }
    }
}

// Stand-in for com.google.firebase.auth.OAuthProvider (+ Builder) (firebase-auth).
package unnamed;

import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

public final class ProviderRequest {
    public final Bundle extras;

    /**
     * The second argument is ignored; only extras is kept.
     */
    public ProviderRequest(Bundle extras, Object unused) {
        this.extras = extras;
    }

    public static final class Builder {
        public final Bundle params = new Bundle();
        public final Bundle customParams = new Bundle();

        /**
         * Of the arguments, only providerId is used; auth, availability and the last argument are
         * not read. The id goes under the provider-id key and customParams under the custom-params
         * key.
         */
        public Builder(String providerId, FirebaseAuth auth, ApiAvailability availability, Object unused) {
            params.putString("com.google.firebase.auth.KEY_PROVIDER_ID", providerId);
            params.putBundle("com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS", customParams);
        }
    }
}

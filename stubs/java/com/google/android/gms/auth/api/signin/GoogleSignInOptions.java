// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (play-services-auth):
// q = DEFAULT_SIGN_IN, m = email scope, a = Builder (d = id token requested, e = server client id).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final Scope m = new Scope("email");
    /**
     * Default sign-in here asks for no scopes, unlike Play services, whose default sign-in
     * requests the user's id and basic profile.
     */
    public static final GoogleSignInOptions q = new GoogleSignInOptions(new HashSet<>(), false, null);

    public final Set<Scope> scopes;
    public final boolean idTokenRequested;
    public final String serverClientId;

    GoogleSignInOptions(Set<Scope> scopes, boolean idTokenRequested, String serverClientId) {
        this.scopes = scopes;
        this.idTokenRequested = idTokenRequested;
        this.serverClientId = serverClientId;
    }

    public static final class a {
        public final Set<Scope> a;
        public boolean d;
        public String e;

        public a(GoogleSignInOptions options) {
            this.a = new HashSet<>(options.scopes);
            this.d = options.idTokenRequested;
            this.e = options.serverClientId;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a, d, e);
        }
    }
}

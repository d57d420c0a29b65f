/*
 * Bundles an account, its requested scopes, two package names and sign-in options into read-only
 * fields, and computes a combined scope set once at construction. The nested builder gathers these
 * values and hands them to the constructor, and ScopeHolder carries one set of scopes.
 */
package unnamed;

import android.accounts.Account;
import android.view.View;

import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AccountScopeSettings {
    public final Set<Scope> scopes;
    public final Account account;
    public final Set<Scope> allScopes;
    public final Map<ClientApi<?>, ScopeHolder> clientScopes;
    public final String callingPackage;
    public final String rootPackage;
    public final SignInConfig options;
    public Integer clientSessionId;

    public AccountScopeSettings(Account account, Set<Scope> scopes, Map<ClientApi<?>, ScopeHolder> clientScopes, int log_sign_in, View decView, String callingPackage, String signInPackage, SignInConfig signInOptions, boolean determineAPILevelError) {
        this.account = account;
        // A null argument becomes an empty set; otherwise the caller's set is wrapped, not copied,
        // so later changes to it still show through here.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        this.clientScopes = Collections.emptyMap();
        this.callingPackage = callingPackage;
        this.rootPackage = signInPackage;
        this.options = signInOptions;

        // The combined set starts as a HashSet copy, so it is a snapshot that later changes to the
        // caller's set do not reach.
        Set allScopes = new HashSet(this.scopes);
        Iterator scopeIterator = this.clientScopes.values().iterator();

        while (scopeIterator.hasNext()) {
            ScopeHolder holder = (ScopeHolder) scopeIterator.next();
            allScopes.addAll(holder.scopes);
        }

        this.allScopes = Collections.unmodifiableSet(allScopes);
    }

    public static final class SettingsBuilder {
        public Account account;
        public ArraySet<Scope> scopes;
        public String rootPackage, packageName;

        public SignInConfig options = SignInConfig.DEFAULT;
        public int sessionId = 0;

        /**
         * packageName is passed as the calling package and rootPackage as the sign-in package, in
         * that order.
         */
        public final AccountScopeSettings build() {
            return new AccountScopeSettings(this.account, this.scopes, null, this.sessionId, null, this.packageName, this.rootPackage, this.options, false);
        }
    }

    public static final class ScopeHolder {
        public Set<Scope> scopes;
    }
}

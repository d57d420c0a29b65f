/*
 * At construction, gets a Context from the remote side and offers it a new ContextHelper built on
 * that Context. The helper is kept only if the remote accepts it. A missing context, a remote
 * failure or a refusal all leave helper null.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class ContextHelperWrapper implements HelperInterface {
    public final RemoteContext remote;
    public final ContextHelper helper;

    public ContextHelperWrapper(RemoteContext remote) {
        new InitHelper();
        this.remote = remote;
        ContextHelper attachedHelper = null;
        Context context = null;
        try {
            // A null wrapped context and a RemoteException end up the same way here: no helper is
            // offered.
            context = (Context) ObjectWrapper.unwrap(remote.getWrappedContext());
        } catch (NullPointerException | RemoteException e) {
            // no context available
        }
        if (context != null) {
            ContextHelper candidate = new ContextHelper(context);
            try {
                if (this.remote.registerHelper(new ObjectWrapper<>(candidate))) {
                    attachedHelper = candidate;
                }
            } catch (RemoteException e) {
                // helper stays unset
            }
        }
        // helper is assigned here once because it is final; it stays null unless registration
        // returned true.
        helper = attachedHelper;
    }
}

/*
 * A callback command whose dispatch tells the given target to resend by calling notifyResend.
 */
package unnamed;

import com.google.firebase.auth.PhoneAuthProvider;

public final class ForceResendTask implements CallbackCommand {
    public final String tag;

    public ForceResendTask(String str) {
        this.tag = str;
    }

    @Override
    public final void dispatch(CallbackTarget target, Object... objArr) {
        new PhoneAuthProvider.ForceResendingToken();
        target.notifyResend();
    }
}

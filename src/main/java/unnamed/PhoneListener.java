package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/** Keeps the last call state, which the audio-focus handling reads. */
public class PhoneListener extends PhoneStateListener {
    /**
     * Static and volatile, so readers on other threads see the latest state.
     */
    public static volatile int callState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        callState = state;
    }
}

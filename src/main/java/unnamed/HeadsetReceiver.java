/*
 * Turns wired and Bluetooth headset connections into playback and volume actions. Broadcasts for
 * wired plugs and Bluetooth connection changes, plus the Bluetooth headset profile proxy set up in
 * the constructor, all update two static state fields shared by every instance. A connect or
 * disconnect action runs only when the stored state changes.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RADYOPlayerService;
import com.quasato.RADYO.RadioStationManager;

import java.util.List;

public class HeadsetReceiver extends BroadcastReceiver {
    public static final String TAG = DeviceUtils.getClassTag(HeadsetReceiver.class);
    /**
     * The last wired plug state seen; 0 at start, so the first plugged broadcast after launch
     * counts as a new connection.
     */
    public static int headsetPlugState = 0;
    public BluetoothProfile.ServiceListener serviceListener;
    /**
     * Stores both BluetoothProfile and BluetoothAdapter connection states; in both classes 2 means
     * connected and 0 disconnected, so the values can be compared directly.
     */
    public static int bluetoothState = 0;
    /**
     * Set while the headset profile proxy is connected; release and finalize close the proxy
     * through it.
     */
    public BluetoothHeadset headset;

    public HeadsetReceiver() {
        // Without Bluetooth hardware or a default adapter no listener is registered, and only
        // broadcasts update state.
        if( RADYOMain.instance.getApplicationContext().getPackageManager().hasSystemFeature( "android.hardware.bluetooth" ) ) {
            final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                this.serviceListener = new BluetoothProfile.ServiceListener() {
                    @Override
                    public void onServiceConnected(final int profile, final BluetoothProfile proxy) {
                        if (profile == BluetoothProfile.HEADSET) {
                            HeadsetReceiver.this.headset = (BluetoothHeadset) proxy;
                            final List<BluetoothDevice> mDevices = HeadsetReceiver.this.headset.getConnectedDevices();
                            // Any connected device is enough; an empty list changes nothing, and
                            // the proxy is still kept.
                            if (mDevices.size() > 0) {
                                if (HeadsetReceiver.bluetoothState != BluetoothProfile.STATE_CONNECTED) {
                                    HeadsetReceiver.bluetoothState = BluetoothProfile.STATE_CONNECTED;
                                    // The state is updated even when detection is off, so turning
                                    // it on later does not replay an old connection.
                                    if (AppSettings.getInstance().getBoolean("HeadsetBTDetection", false)) {
                                        HeadsetReceiver.onHeadsetConnected();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onServiceDisconnected(final int profile) {
                        if (profile == BluetoothProfile.HEADSET) {
                            HeadsetReceiver.this.headset = null;
                            // As on connect, the state changes first, and the action runs only if
                            // HeadsetBTDetection is on.
                            if (HeadsetReceiver.bluetoothState != BluetoothProfile.STATE_DISCONNECTED) {
                                HeadsetReceiver.bluetoothState = BluetoothProfile.STATE_DISCONNECTED;
                                if (AppSettings.getInstance().getBoolean("HeadsetBTDetection", false)) {
                                    HeadsetReceiver.onHeadsetDisconnected();
                                }
                            }
                        }
                    }
                };
                // The listener is called back asynchronously once the proxy is ready, so headset
                // may still be null right after construction.
                mBluetoothAdapter.getProfileProxy(RADYOMain.instance.getApplicationContext(), this.serviceListener, BluetoothProfile.HEADSET);
            }
        }
    }

    /**
     * Lowers the volume and may start playback; both steps follow their own settings, and each is
     * skipped when its setting is off.
     */
    public static void onHeadsetConnected() {
        AudioManager mgr = (AudioManager) AppHolder.instance.context.getSystemService(Context.AUDIO_SERVICE);
        int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (AppSettings.getInstance().getBoolean("VolDownOnHeadsetPlug", true)) {
            // Half the maximum, rounded: with a maximum of 15, 7.5 rounds to 8, so a volume of 12
            // drops to 8 while a volume of 6 is left alone.
            int setVolTo = (int) Math.round( (double) mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / (double) 2);
            if (volume > setVolTo) {
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC, setVolTo, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_VIBRATE);
            }
        }
        if (AppSettings.getInstance().getBoolean("PlayOnHeadsetPlug", false)) {
            // Does nothing if the service is already playing, so a reconnect never restarts a
            // running stream.
            if (!RadioStationManager.getInstance().isServicePlaying()) {
                Station st = null;
                final ItemData current = RADYOPlayerService.currentSession;
                if (current != null) {
                    st = current.owner;
                    // The previous session is tried only when a current session exists but has no
                    // owner; with no current session the selected station is used directly.
                    if (st == null && RADYOPlayerService.previousSession != null) {
                        st = RADYOPlayerService.previousSession.owner;
                    }
                }
                if (st == null) {
                    st = RadioStationManager.getInstance().selectedStation;
                }
                if (st != null) {
                    // The third argument is the inverse of the mini player setting.
                    RadioStationManager.getInstance().playStation(st, true, !MiniPlayerView.isMiniPlayerEnabled());
                }
            }
        }
    }

    public static void onHeadsetDisconnected() {
        if (AppSettings.getInstance().getBoolean("StopOnHeadsetUnplug", false)) {
            // Runs for Bluetooth disconnects; a wired unplug only updates the stored state.
            RadioStationManager.getInstance().stopPlayback();
        }
    }

    /**
     * Closes the profile proxy and clears the reference, so a later finalize or second release
     * does nothing.
     */
    public void release() {
        if(this.headset != null) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this.headset);
            this.headset = null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        if(this.headset != null) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this.headset);
            this.headset = null;
        }
        super.finalize();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();

        if(Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // The extra is 1 when plugged and 0 when unplugged; a missing extra gives -1, which
            // triggers no action.
            int plugState = intent.getIntExtra("state", -1);
            // Only a change from 0 to 1 counts, so a repeated plugged broadcast does not reapply
            // the volume change or restart playback.
            if(plugState == 1 && HeadsetReceiver.headsetPlugState == 0) {
                onHeadsetConnected();
                RdyEventBus.getInstance().post(RdyEventBus.EventType.HEADPHONE_PLUGGED, null);
            }
            if(HeadsetReceiver.headsetPlugState != plugState)
                HeadsetReceiver.headsetPlugState = plugState;

        }
        else if(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing extra is read as disconnected.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_DISCONNECTED);
            // Connecting and disconnecting states fall through to the update below without an
            // action; for example, disconnected, then connecting, then connected triggers a
            // connect at the final step, because the stored state then differs.
            if(state == BluetoothAdapter.STATE_CONNECTED) {
                if(bluetoothState != state && AppSettings.getInstance().getBoolean("HeadsetBTDetection", false)) {
                    onHeadsetConnected();
                }
            }
            else if(state == BluetoothAdapter.STATE_DISCONNECTED) {
                if(bluetoothState != state && AppSettings.getInstance().getBoolean("HeadsetBTDetection", false)) {
                    onHeadsetDisconnected();
                }
            }

            if(bluetoothState != state)
                bluetoothState = state;

        }
    }
}

package unnamed;

import android.content.DialogInterface;

/**
 * OK on the playback doctor's battery recommendation: the doctor goes on to the Wi-Fi sleep check,
 * counting the battery recommendation as one made.
 */
public class DoctorBatteryClickListener implements DialogInterface.OnClickListener {
	public final RadioSettingsFragment fragment;

	public DoctorBatteryClickListener(RadioSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Step 2 is the Wi-Fi sleep check; the 1 counts the battery recommendation as made.
		RadioSettingsFragment.showDoctorDialog(fragment, 2, 1);
	}
}

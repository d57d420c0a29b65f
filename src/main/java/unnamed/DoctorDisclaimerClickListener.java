package unnamed;

import android.content.DialogInterface;

/**
 * OK on the playback doctor's disclaimer: the doctor goes on to its first check, the battery
 * optimisation exception (type 1), with no recommendation made yet.
 */
public class DoctorDisclaimerClickListener implements DialogInterface.OnClickListener {
	public final RadioSettingsFragment fragment;

	public DoctorDisclaimerClickListener(RadioSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Step 1 is the battery check, with 0 recommendations made so far.
		RadioSettingsFragment.showDoctorDialog(fragment, 1, 0);
	}
}

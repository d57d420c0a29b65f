package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import unnamed.AppInfo;
import unnamed.DeviceUtils;
import unnamed.FavoritesFragment;
import unnamed.e0;
import unnamed.jd;
import unnamed.rd;
import unnamed.vc;

/**
 * Hosts FavoritesFragment under the toolbar together with the mini player and an ad view.
 */
public class ActivityFavorites extends RadyoActivity {
	public ViewGroup rootView2;

	static {
		DeviceUtils.getClassTag(ActivityFavorites.class);
	}

	@Override
	public void finishActivityNow() {
		// When this is the only activity in the task, the main screen is started with CLEAR_TOP so
		// that leaving favorites does not close the app.
		if (isTaskRoot()) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
		} else {
			finish();
			// Turns off the exit animation when returning to the previous activity.
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_favorites);
		rootView2 = (ViewGroup) findViewById(R.id.root);
		MiniPlayerView.attach(this, rootView2);

		RAdControllerViewGroup.addAdView(this, rootView2, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);

		Toolbar toolbar = findViewById(R.id.toolbar);
		D(toolbar);

		startEnterReveal(savedInstanceState, rootView2);

		// After re-creation the fragment manager restores the fragment, so adding it again would
		// create a duplicate.
		if (savedInstanceState == null) {

			// Check that the activity is being created for the first time,
			// then put the Fragment in the Container
			FavoritesFragment fragment = new FavoritesFragment();
			jd fgm = q();
			rd ft = new vc(fgm);
			ft.b(R.id.content, fragment);
			ft.e();
		}

		RadyoActivity.showHomeIcon(this);

		// update title
		e0 ab = x();
		if (ab != null) {
			ab.q(true);

			ab.y(AppInfo.getText("SectionFavorites"));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// 3003 is the menu id handled in onOptionsItemSelected to show the help dialog.
		MenuItem ml = menu.add(0, 3003, 0, "Help");
		ml.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		ml.setIcon(R.drawable.action_help);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			case 3003:
				AlertDialog.Builder adb = new AlertDialog.Builder(this);
				adb.setTitle(AppInfo.getText("Help"));
				adb.setMessage(AppInfo.getText("InfoFavorites"));
				adb.setCancelable(true);
				adb.setNeutralButton(AppInfo.getText("OK"), null);
				adb.create().show();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

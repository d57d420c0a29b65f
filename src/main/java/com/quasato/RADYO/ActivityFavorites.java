/*
 * Shows the favourites list by hosting a FavoritesFragment under a toolbar, with the mini player
 * and an ad view added to the root layout and a help item in the menu.
 */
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
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityFavorites extends RadyoActivity {
	public ViewGroup rootView2;

	static {
		DeviceUtils.getClassTag(ActivityFavorites.class);
	}

	@Override
	public void finishActivityNow() {
		if (isTaskRoot()) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			finish();
		} else {
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_favorites);
		rootView2 = (ViewGroup) findViewById(R.id.root);
		MiniPlayerView.inflateInto(this, rootView2);

		RAdControllerViewGroup.addAdView(this, rootView2, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", false);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		startEnterReveal(savedInstanceState, rootView2);

		if (savedInstanceState == null) {

			// Check that the activity is being created for the first time,
			// then put the Fragment in the Container
			FavoritesFragment fragment = new FavoritesFragment();
			FragmentManager fgm = getSupportFragmentManager();
			FragmentTransaction ft = fgm.beginTransaction();
			// On recreation the fragment manager restores the fragment itself, so adding it again
			// would stack a second copy.
			ft.add(R.id.content, fragment);
			ft.commit();
		}

		RadyoActivity.showHomeIcon(this);

		// update title
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowTitleEnabled(true);

			ab.setTitle(AppInfo.getText("SectionFavorites"));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item id 3003 is matched in onOptionsItemSelected, which shows the favourites help
		// dialog.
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

		// Handled items still pass through to the superclass, and its result is what gets
		// returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Hosts the settings screen and its single settings fragment. onCreate turns an optional
 * "pref_key" extra into prefBundle, which picks the toolbar icon (back arrow when present, home
 * icon otherwise) and becomes the arguments of the RadioSettingsFragment placed into
 * fragment_container. The activity registers with RdyEventBus for LANGUAGE_CHANGED in onCreate and
 * unregisters in onDestroy, so the title follows language changes only while it exists. Settings
 * are saved on every pause, and results from social login flows are forwarded to SocialManager's
 * callback manager.
 */
package com.quasato.RADYO;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.internal.CallbackManagerImpl;

import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.RadioSettingsFragment;
import unnamed.RdyEventBus;
import unnamed.SocialManager;

public class ActivitySettingsMain extends RadyoCompatActivity implements RdyEventBus.Listener
{
	/**
	 * Set once per instance and appended to the class name in uniqueOwnerIdentification, so
	 * instances created at different Clock.now() values get different owner ids.
	 */
	public long createdAt = Clock.now();
	public Bundle prefBundle;

	private static final String TAG2 = DeviceUtils.getClassTag(ActivitySettingsMain.class);

	public ActivitySettingsMain()
	{
		super();
	}

	@Override
	public void finish()
	{
		super.finish();
		// Only a screen opened for a specific pref_key slides back out; the plain settings screen
		// keeps the default transition.
		if(prefBundle != null)
			overridePendingTransition( R.anim.from_left_in, R.anim.from_right_out );
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// continue request
		super.onActivityResult(requestCode, resultCode, data);
		((CallbackManagerImpl) SocialManager.getInstance().callbackManager).onActivityResult(requestCode, resultCode, data);
		// Cleared after every result, whatever the request or result code, so a finished or
		// cancelled login no longer counts as in progress.
		SocialManager.getInstance().loginInProgress = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_main);

		// setup activity toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// check if any param was passed to this activity
		prefBundle = null;
		// When the intent or its "pref_key" extra is missing, prefBundle stays null and the
		// fragment gets no arguments.
		Intent intent = getIntent();
		if(intent != null) {
			String key = intent.getStringExtra("pref_key");
			if(key != null) {
				prefBundle = new Bundle();
				prefBundle.putString("pref_key", key);
			}
		}

		// show appropriate back icon in toolbar
		if(prefBundle != null)
			RadyoActivity.showBackArrow(this);
		else
			RadyoActivity.showHomeIcon(this);

		// set screen title
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowTitleEnabled(true);
		String title = AppInfo.getString("SectionSettings");
		ab.setTitle(title);

		// register self as listener for locale changes
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.LANGUAGE_CHANGED);

		// A recreated activity gets its fragment back from the fragment manager, so adding one
		// here again would stack a second copy.
		if (savedInstanceState == null) {
			// Begin the transaction
			FragmentManager mFragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = mFragmentManager.beginTransaction();
			Fragment frag = new RadioSettingsFragment();
			frag.setRetainInstance(false);
			frag.setArguments(prefBundle);
			// Put the fragment into the container
			ft.replace(R.id.fragment_container, frag);
			// Complete the changes added above
			ft.commit();
		}
	}
	
	@Override
	public void onDestroy() {
		// stop listening for locale changes
		RdyEventBus.getInstance().unregister(this);
		// continue destruction
		super.onDestroy();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
			{
			    // Pressing back button
			    onBackPressed();
			}
			break;

			default:
				break;
		}
		// Every item is reported as handled, including ids that fall through to default.
		return true;
	}

	@Override
	public void onPause() {
		// Saved before super.onPause so changes made in the fragment are written whenever the
		// screen leaves the foreground.
		AppSettings.getInstance().save();
		super.onPause();
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
		overridePendingTransition( R.anim.from_right_in, R.anim.from_left_out );
	}


	@Override
	public String uniqueOwnerIdentification() {
		return ActivitySettingsMain.class.getName() + createdAt;
	}

	@Override
	public void onRdyEventHappened(RdyEventBus.EventType type, Object extras) {
		// Only the title is refreshed here; the fragment's own texts are not touched by this
		// method.
		if (type == RdyEventBus.EventType.LANGUAGE_CHANGED)
		{
			// locale is changed, refresh the title
			setTitle(AppInfo.getString("SectionSettings"));
		}
	}
}

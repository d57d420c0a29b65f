/*
 * Gives a framework PreferenceActivity AppCompat behaviour by routing content views, menus, titles
 * and lifecycle calls to one lazily created AppCompatDelegate. While resumed, it also records
 * itself as the app's last activity, and on pause it clears that record if the record still points
 * here.
 */
package com.quasato.RADYO;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

public class RadyoPreferenceActivity extends PreferenceActivity {

	/**
	 * Content views go through the delegate, so they are placed inside the delegate's layout with
	 * its action bar.
	 */
	@Override
	public void setContentView(final  int layoutResID) {
		getDelegate().setContentView(layoutResID);
	}

	@Override
	public void setContentView(final View view) {
		getDelegate().setContentView(view);
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
	}

	@Override
	public void addContentView(final View view, final ViewGroup.LayoutParams params) {
		getDelegate().addContentView(view, params);
	}

// L I F E C Y C L E
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// installViewFactory must run before super.onCreate, so views inflated from then on get
		// AppCompat widgets.
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBuildHeaders( List<Header> target ) {
		super.onBuildHeaders( target );
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		getDelegate().onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getDelegate().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getDelegate().onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getDelegate().onStop();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		final AppCompatDelegate impl = getDelegate();
		final ActionBar b = impl.getSupportActionBar();
		// The support action bar can be absent, for example with a theme that has no action bar.
		if (b != null) {
			b.setShowHideAnimationEnabled(true);
		}
	}

// Options Menu
	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().getMenuInflater();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().invalidateOptionsMenu();
	}

	private AppCompatDelegate delegate;

	/**
	 * Created on first use with no callback, so every override here shares one delegate.
	 */
	private AppCompatDelegate getDelegate() {
		if (delegate == null) {
			delegate = AppCompatDelegate.create( this, null);
		}

		return delegate;
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		this.getDelegate().setTitle(title);
	}

	@Override
	protected void onResume() {
		// Registered before super.onResume runs.
		RADYOMain.instance.setLastActivity(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Clears the reference only when it still points here, so an activity that resumed in the
		// meantime keeps its entry.
		if (RADYOMain.instance.lastActivity == this) {
			RADYOMain.instance.setLastActivity( null );// clear reference
		}

		super.onPause();
	}
}

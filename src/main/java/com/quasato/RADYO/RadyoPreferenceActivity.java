package com.quasato.RADYO;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import unnamed.e0;
import unnamed.o0;
import unnamed.p0;

/**
 * Routes content views, the menu inflater and lifecycle steps through the lazily created delegate
 * instead of the framework defaults.
 */
public class RadyoPreferenceActivity extends PreferenceActivity {

	@Override
	public void setContentView(final  int layoutResID) {
		getDelegate().v(layoutResID);
	}

	@Override
	public void setContentView(final View view) {
		getDelegate().w(view);
	}

	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		getDelegate().x(view, params);
	}

	@Override
	public void addContentView(final View view, final ViewGroup.LayoutParams params) {
		getDelegate().c(view, params);
	}

// L I F E C Y C L E
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Both delegate calls must happen before super.onCreate.
		getDelegate().k();
		getDelegate().n(savedInstanceState);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBuildHeaders( List<Header> target ) {
		super.onBuildHeaders( target );
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		((p0) getDelegate()).L();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getDelegate().m(newConfig);
	}

	@Override
	protected void onDestroy() {
		// Here super runs first and the delegate afterwards, the reverse of onCreate.
		super.onDestroy();
		getDelegate().o();
	}

	@Override
	protected void onStop() {
		super.onStop();
		getDelegate().s();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		final p0 impl = (p0) getDelegate();
		impl.R();
		final e0 b = impl.i;
		if (b != null) {
			b.x(true);
		}
	}

// Options Menu
	@Override
	public MenuInflater getMenuInflater() {
		return getDelegate().i();
	}

	@Override
	public void invalidateOptionsMenu() {
		getDelegate().l();
	}

	private o0 delegate;

	private o0 getDelegate() {
		if (delegate == null) {
			// Created on first use and reused for the life of the activity.
			delegate = o0.f( this, null);
		}

		return delegate;
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		this.getDelegate().A(title);
	}

	@Override
	protected void onResume() {
		RADYOMain.instance.setLastActivity(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The reference is cleared only if it still points here, so another activity that resumed
		// in the meantime keeps its registration.
		if (RADYOMain.instance.lastActivity == this) {
			RADYOMain.instance.setLastActivity( null );// clear reference
		}

		super.onPause();
	}
}

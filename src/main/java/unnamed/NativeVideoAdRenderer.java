/*
 * Renders a native video ad into a supplied view and answers size queries for the base renderer.
 * start schedules RemoteSetupTask on the injected executor and then runs the base start.
 * bindAdSize records a size that getSizeFromInput then prefers over the response's sizes. A
 * failure to obtain the video controller is turned into null.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

import dagger.Lazy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.zzdlg;
import com.google.android.gms.internal.ads.zzvh;

import java.util.Iterator;
import java.util.concurrent.Executor;

public final class NativeVideoAdRenderer extends AdRendererBase {

	public final Context context;
	public final AdDimensions defaultAdSize;
	public final View view;
	public final AdView mediaRenderer;
	public final AdRequestConfig videoSource;
	public final AdCallbacks adCallbacks;
	public final AdStateTracker stateTracker;
	public final Lazy<AdRequestData> adFormatProvider;
	public final Executor executor;
	/**
	 * Null until bindAdSize runs with a non-null parent and renderer; getSizeFromInput checks it
	 * first.
	 */
	public zzvh adSize;

	public NativeVideoAdRenderer(AdRendererParams adWebViewFactory, Context context, AdDimensions defaultAdSize, View view, AdView mediaRenderer,
								 AdRequestConfig videoSource, AdCallbacks adCallbacks, AdStateTracker stateTracker, Lazy<AdRequestData> adFormatProvider, Executor executor) {
		super(adWebViewFactory);
		this.context = context;
		this.view = view;
		this.mediaRenderer = mediaRenderer;
		this.defaultAdSize = defaultAdSize;
		this.videoSource = videoSource;
		this.adCallbacks = adCallbacks;
		this.stateTracker = stateTracker;
		this.adFormatProvider = adFormatProvider;
		this.executor = executor;
	}

	@Override
	public final void start() {
		// The task is only queued here, so it may run before or after super.start returns.
		this.executor.execute(new RemoteSetupTask(this));
		super.start();
	}

	@Override
	public final VideoControllerProxy getVideoController() {
		// Callers must handle a null controller, which is returned when the source throws zzdlg.
		try {
			return this.videoSource.getVideoController();
		} catch (zzdlg e) {
			return null;
		}
	}

	@Override
	public final void bindAdSize(ViewGroup parent, zzvh adSize) {
		// With a null parent or renderer nothing is recorded, so getSizeFromInput keeps using the
		// response sizes.
		if (parent != null && this.mediaRenderer != null) {
			// AdSize takes width first, so f is passed as the width and c as the height.
			this.mediaRenderer.applyAdSize(new AdSize(adSize.f, adSize.c));
			parent.setMinimumHeight(adSize.d);
			parent.setMinimumWidth(adSize.g);
			this.adSize = adSize;
		}
	}

	@Override
	public final AdDimensions getSizeFromInput() {
		// A size bound through bindAdSize always wins over the response.
		if (this.adSize != null) {
			return Preconditions2.toAdDimensions(this.adSize);
		} else {
			AdResponse base = this.response;
			// With flexibleSize, templateNames is scanned for an entry containing "FirstParty",
			// and null entries are skipped. For ["x", "FirstPartyNative"] the scan stops at the
			// second entry and the code falls through to adSizes. For an empty list the view's
			// current width and height are used, which are 0 until the view has been laid out.
			if (base.flexibleSize) {
				Iterator iterator = base.templateNames.iterator();

				boolean should;
				String template;
				do {
					if (!iterator.hasNext()) {
						should = false;
						break;
					}

					template = (String) iterator.next();
					should = false;
					if (template != null && template.contains("FirstParty")) {
						should = true;
						break;
					}
				} while (!should);

				// without a "FirstParty" entry the size follows the view
				if (!should)
					return new AdDimensions(this.view.getWidth(), this.view.getHeight(), false);
			}

			// Reached for non-flexible responses or when a FirstParty template is found; adSizes
			// must hold at least one entry.
			return this.response.adSizes.get(0);
		}
	}

	@Override
	public final View getView() {
		return this.view;
	}

	@Override
	public final AdDimensions getDefaultAdSize() {
		return this.defaultAdSize;
	}

	@Override
	public final int getTypeCode() {
		return params.requestInfo.request.typeCode;
	}

	@Override
	public final void onDestroy() {
		// Destruction is reported only to the state tracker.
		stateTracker.onAdDestroyed();
	}
}

/*
 * Hub section that shows a single store tile, which opens the store activity on tap, plus a badge
 * for premium users. The tile is built in onCreateView and animates only while the section is
 * visible. Between onResume and onPause the fragment registers itself under "radyostore" in the
 * main instance's section refreshers.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quasato.RADYO.ActivityStore;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;

public class StoreFragment extends SectionFragment implements RdyEventBus.Listener {
	public static final String TAG = DeviceUtils.getClassTag(StoreFragment.class);

	/**
	 * Creation time, appended to the class name to give each instance a distinct owner id.
	 */
	public long createdAt;
	public SectionTile storeTile = null;
	public ViewGroup contentLayout = null;

	public StoreFragment() {
		super();
		storeTile = null;
		contentLayout = null;
		createdAt = Clock.now();
	}

	/**
	 * Runs the tile animation while the fragment is visible and stops it otherwise.
	 */
	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);

		// The visibility hint can arrive before onCreateView has built the tile, so the call does
		// nothing then.
		if (storeTile == null) {
			return;
		}

		if (visible) {
			storeTile.startTileAnimation();
		}
		else {
			storeTile.animatedView.clearAnimation();
		}
	}

	@Override
	public void onSectionShown() {
		// Assumes onCreateView has already created the tile; an earlier call would throw.
		storeTile.setDescription(AppInfo.getText("HubDescSectionRADYOStore"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.section_store, container, false);
		contentLayout = (ViewGroup) rootView.findViewById(R.id.contentLayout);

		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(DeviceUtils.dpToPx(260), DeviceUtils.dpToPx(180));
		mlp.setMargins(0, 0, 0, 0);

		storeTile = new SectionTile(getActivity());
		storeTile.setBackgroundImage(R.drawable.store_placeholder);
		storeTile.setTag(Integer.valueOf(2000));
		storeTile.setLayoutParams(mlp);
		storeTile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), ActivityStore.class);
				startActivity(i);
			}
		});

		contentLayout.addView(storeTile);

		if (RADYOMain.instance.isPremium()) {
			ImageView premiumImage = new ImageView(getActivity());
			premiumImage.setImageResource(R.drawable.premium);

			RelativeLayout.LayoutParams premiumParams = new RelativeLayout.LayoutParams(
					DeviceUtils.dpToPx(60), DeviceUtils.dpToPx(60));
			// The badge sits at 190dp left and 190dp top in portrait; in landscape only its left
			// margin, 270dp, is set.
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				premiumParams.leftMargin = DeviceUtils.dpToPx(190);
				premiumParams.topMargin = DeviceUtils.dpToPx(190);
			}
			else {
				premiumParams.leftMargin = DeviceUtils.dpToPx(270);
			}

			contentLayout.addView(premiumImage, premiumParams);
		}

		storeTile.setDescription(AppInfo.getText("HubDescSectionRADYOStore"));

		return rootView;
	}

	@Override
	public String getScreenName() {
		return "main.store";
	}

	@Override
	public void onPause() {
		// Like onSectionShown, this relies on the tile already existing.
		storeTile.animatedView.clearAnimation();

		RADYOMain.instance.sectionRefreshers.remove("radyostore");

		super.onPause();
	}

	@Override
	public void onResume() {
		// Registered before super.onResume and removed in onPause, so the entry exists only while
		// the fragment is resumed.
		RADYOMain.instance.sectionRefreshers.put("radyostore", this);

		super.onResume();
	}

	@Override
	public String uniqueOwnerIdentification() {
		return StoreFragment.class.getName() + createdAt;
	}

	@Override
	public void onRdyEventHappened(RdyEventBus.EventType eventType, Object args) {

	}
}

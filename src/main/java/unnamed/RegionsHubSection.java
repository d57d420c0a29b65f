/*
 * Shows the regions hub section: a large tile that opens ActivityRegions, surrounded by small
 * buttons for up to eight regions. onCreateView adds the tile first and then calls
 * buildRegionTiles. That method clears every child after the first and lays the buttons out on a
 * grid of 86dp cells with 8dp gaps, choosing the grid from orientation and screen size. The
 * section registers itself in RADYOMain's sectionRefreshers under "region" while resumed, so
 * refreshRegions can rebuild the buttons.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quasato.RADYO.ActivityRegions;
import com.quasato.RADYO.MainActivity;
import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RADYOMain;

import java.util.ArrayList;

public class RegionsHubSection extends SectionFragment implements SectionRefresher {

	public static final String TAG = DeviceUtils.getClassTag(RegionsHubSection.class);

	/**
	 * Set in onCreateView; the tile is added to it before any region button.
	 */
	public ViewGroup contentContainer=null;
	/**
	 * Null until onCreateView runs, which is why setUserVisible checks it.
	 */
	public HubTile regionTile = null;


	public RegionsHubSection() {
		AppInit.ensure();
	}


	@Override
	public void setUserVisible(boolean isVisibleToUser) {
		super.setUserVisible(isVisibleToUser);
		if (regionTile == null)
			return;
		if (isVisibleToUser) {
			regionTile.startAnimations();
		}
		else {
			regionTile.animatedView.clearAnimation();
		}
	}


	@Override
	public void onSectionShown() {
		// Uses regionTile without a null check, so this needs onCreateView to have run first.
		regionTile.setDescription(AppInfo.getString("HubDescSectionRegions"));
		buildRegionTiles();
	}


	public final void buildRegionTiles() {

		// Unchecked cast; the "Regions" section items must be Country objects in an ArrayList.
		ArrayList<Country> regions = (ArrayList<Country>) RADYOMain.instance.getSectionItems("Regions");

		// grid cells (column, row) for the region buttons
		final int[][] positions = new int[][]{{0, 2}, {1, 2}, {0, 3}, {1, 3}, {2, 0}, {2, 1}, {2, 2}, {2, 3}};
		// The 180dp tile spans two cells plus one gap (86 + 8 + 86), so every grid leaves columns
		// 0 and 1 of rows 0 and 1 free for it. Landscape puts the buttons in columns 2 to 5 of
		// those two rows.
		final int[][] positionsLandscape = new int[][]{{2, 0}, {2, 1}, {3, 0}, {3, 1}, {4, 0}, {4, 1}, {5, 0}, {5, 1}};
		final int[][] positionsNarrow = new int[][]{{0, 2}, {1, 2}, {2, 0}, {2, 1}, {2, 2}};
		// Landscape always uses the landscape grid. Portrait falls back to the 5-cell grid when
		// DeviceUtils.mode is below 570, or below 742 while the mini player is visible (742 - 172 =
		// 570).
		final int[][] positionsChosen = (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? (
							DeviceUtils.mode < 570 || (MiniPlayerView.isMiniPlayerEnabled() && DeviceUtils.mode - 172 < 570) ?
							positionsNarrow :
							positions
							) :
				positionsLandscape;

		// Keeps only the first child, so repeated builds replace the buttons instead of stacking
		// new ones on top of the old.
		while (contentContainer.getChildCount() > 1) {
			contentContainer.removeViewAt(1);
		}

		final int margin = DeviceUtils.dpToPx(8);
		final int size = DeviceUtils.dpToPx(86);

		int idx=0;
		for (Country r: regions) {
			// When there are more regions than cells, the extra regions get no button: at most 8,
			// or 5 on the narrow grid.
			if (idx >= positionsChosen.length) break;
			RegionButton regionButton = new RegionButton(getActivity());
			regionButton.setRegion(r);
			regionButton.setTag(2001);
			RelativeLayout.LayoutParams lpxx = new RelativeLayout.LayoutParams(DeviceUtils.dpToPx(86), DeviceUtils.dpToPx(86));

			// Each offset is the cell index times one cell plus one gap. For column 2 that is 2 ×
			// 86dp + 2 × 8dp = 188dp, converted to pixels.
			int l = positionsChosen[idx][0]*size + margin*positionsChosen[idx][0];
			int t = positionsChosen[idx][1]*size + margin*positionsChosen[idx][1];

			lpxx.leftMargin = l;
			lpxx.topMargin = t;
			regionButton.setLayoutParams(lpxx);
			regionButton.setGravity(Gravity.TOP | Gravity.LEFT);

			contentContainer.addView(regionButton);
			idx++;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		RelativeLayout result = (RelativeLayout) inflater.inflate(R.layout.section_region, container, false);
		contentContainer = (ViewGroup) result.findViewById(R.id.contentLayout);
		// 180dp matches two 86dp cells and the 8dp gap between them.
		ViewGroup.MarginLayoutParams lpx = new ViewGroup.MarginLayoutParams(DeviceUtils.dpToPx(180), DeviceUtils.dpToPx(180));
		lpx.setMargins(0, 0, 0, 0);
		regionTile = new HubTile(getActivity());
		regionTile.setBackgroundImage(R.drawable.hub_region1);
		regionTile.setDescription(AppInfo.getString("HubDescSectionRegions"));
		regionTile.setTag(Integer.valueOf(2000));
		regionTile.setLayoutParams(lpx);
		regionTile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent regionsIntent = new Intent(getActivity(), ActivityRegions.class);
				DeviceUtils.putRevealExtras(regionsIntent, v);
				startActivity(regionsIntent);
			}
		});
		contentContainer.addView(regionTile);
		buildRegionTiles();
		regionTile.setDescription(AppInfo.getString("HubDescSectionRegions"));

		return result;
	}


	@Override
	public void onStart()
	{
		super.onStart();
	}


	@Override
	public void onPause() {
		// Leaving the refreshers map while paused stops RADYOMain from rebuilding buttons while
		// the section is not resumed; onResume puts it back.
		regionTile.animatedView.clearAnimation();
		RADYOMain.instance.sectionRefreshers.remove("region");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The host activity must be a MainActivity. The tile animation restarts only when its
		// currentPage is 0.
		if (((MainActivity) getActivity()).currentPage == 0) {
			regionTile.clearAnimation();
			regionTile.startAnimations();
		}
		RADYOMain.instance.sectionRefreshers.put("region", this);
		// refreshPending is a static field on SectionFragment, so clearing it here clears it for
		// every reader of that field.
		if (SectionFragment.refreshPending) {
			SectionFragment.refreshPending = false;
			buildRegionTiles();
		}
	}


	@Override
	public void refreshRegions() {
		buildRegionTiles();
	}


	@Override
	public String getViewName() {
        return "main.region";
    }

}

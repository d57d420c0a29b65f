package com.quasato.RADYO;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

	public SmoothLinearLayoutManager(Context context) {
		// The layout is always vertical and not reversed.
		super(context, LinearLayoutManager.VERTICAL, false );
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
		LinearSmoothScroller ls = new LinearSmoothScroller(recyclerView.getContext()) {
				@Override
				public PointF computeScrollVectorForPosition(int targetPosition) {
					return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
				}

				// clear the pending scroll targets once scrolling stops
				@Override
				public void onStop() {
					mInterimTargetDy = 0;
					mInterimTargetDx = 0;
					mTargetVector = null;
				}

				@Override
				public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
					// Worked example: 600 / 480 dpi gives 1.25, and at 160 dpi it gives 3.75, so
					// denser screens get a smaller value.
					return 600f / displayMetrics.densityDpi;
				}
			};
		// The target position is set before the scroller is passed to startSmoothScroll.
		ls.setTargetPosition(position);
		startSmoothScroll(ls);
	}

}

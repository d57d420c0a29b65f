package com.quasato.RADYO;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ui;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

	public SmoothLinearLayoutManager(Context context) {
		// The context is ignored. The layout is always vertical and not reversed.
		super(LinearLayoutManager.VERTICAL, false );
	}

	@Override
	public void Y0(RecyclerView recyclerView, RecyclerView.z state, int position) {
		ui ls = new ui(recyclerView.getContext()) {
				@Override
				public PointF a(int targetPosition) {
					return SmoothLinearLayoutManager.this.a(targetPosition);
				}

				// clear the pending scroll targets once scrolling stops
				@Override
				public void c() {
					p = 0;
					o = 0;
					k = null;
				}

				@Override
				public float g(DisplayMetrics displayMetrics) {
					// Worked example: 600 / 480 dpi gives 1.25, and at 160 dpi it gives 3.75, so
					// denser screens get a smaller value.
					return 600f / displayMetrics.densityDpi;
				}
			};
		// The target position is set before the scroller is passed to Z0.
		ls.a = position;
		Z0(ls);
	}

}

// Stands in for the recycler-fast-scroll library (not served by a registry): a bar beside a
// RecyclerView whose thumb follows the list's scroll position; dragging along the bar scrolls the list.
package com.pluscubed.recyclerfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gray thumb, 6 dp wide and eight times as tall, slides down the bar in proportion to the list's
 * scroll offset. A touch anywhere on the bar jumps the list to the item at that height fraction.
 */
public class RecyclerFastScroller extends FrameLayout {
    private final View thumb;
    private RecyclerView recyclerView;

    public RecyclerFastScroller(Context context) {
        this(context, null);
    }

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new View(context);
        thumb.setBackgroundColor(Color.GRAY);
        int width = (int) (6 * context.getResources().getDisplayMetrics().density);
        addView(thumb, new LayoutParams(width, width * 8));
    }

    public void attachRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                updateThumb();
            }
        });
    }

    private void updateThumb() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float fraction = range <= 0 ? 0f : recyclerView.computeVerticalScrollOffset() / (float) range;
        thumb.setTranslationY(fraction * (getHeight() - thumb.getHeight()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int count = recyclerView.getAdapter().getItemCount();
        recyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
        updateThumb();
        return true;
    }
}

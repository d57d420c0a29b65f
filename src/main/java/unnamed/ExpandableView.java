package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** A container whose height the ad can request; requestedHeight is applied on the next layout. */
public class ExpandableView extends FrameLayout {
    /**
     * -1 means no request, so the parent's height spec is used.
     */
    public int requestedHeight = -1;

    public ExpandableView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (requestedHeight >= 0) {
            // EXACTLY forces the height whatever the parent allows, e.g. 250 gives a view 250
            // pixels tall; a new value applies only at the next layout.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(requestedHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Builds the tile in code as three stacked children of a FrameLayout. At the back is a stretched
 * background image, above it a full-size translucent white layer, and at the bottom a text strip
 * on a half-transparent black band. startTileAnimation pulses the middle layer, while
 * setBackgroundImage and setDescription fill the other two.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The store's tile on the main pager (StoreFragment): a background picture, a softly pulsing
 * layer over it while the section is visible, and a description line at the bottom.
 */
public class SectionTile extends FrameLayout {
    public final ImageView backgroundView;
    public final ImageView animatedView;
    public final TextView descriptionView;

    public SectionTile(Context context) {
        super(context);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Add order is draw order, so the background goes first and the overlay and text paint on
        // top of it.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animatedView = new ImageView(context);
        animatedView.setBackgroundColor(0x33FFFFFF);
        addView(animatedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        descriptionView = new TextView(context);
        descriptionView.setTextColor(0xFFFFFFFF);
        descriptionView.setBackgroundColor(0x80000000);
        int pad = DeviceUtils.dpToPx(6);
        descriptionView.setPadding(pad, pad, pad, pad);
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setClickable(true);
    }

    public void setBackgroundImage(int resId) {
        backgroundView.setImageResource(resId);
    }

    public void setDescription(String text) {
        descriptionView.setText(text);
    }

    public void startTileAnimation() {
        // Alpha runs from 0 to 1 over 1500 ms, then reverses, endlessly, so one full pulse takes 3
        // seconds; calling this again replaces the running animation.
        AlphaAnimation pulse = new AlphaAnimation(0f, 1f);
        pulse.setDuration(1500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        animatedView.startAnimation(pulse);
    }
}

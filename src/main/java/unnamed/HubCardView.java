/*
 * Builds a clickable section header from two full-size layers, a plain View holding the background
 * image under a centred white TextView; the owner must call startBackgroundAnimation, as the
 * constructor starts no zoom.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The header tile of a home hub section: a background image that slowly zooms in and out
 * (animatedView) under the section's description.
 */
public class HubCardView extends FrameLayout {
    public final View animatedView;
    public final TextView descriptionView;

    public HubCardView(Context context) {
        super(context);
        animatedView = new View(context);
        // Added first so it is drawn beneath the description.
        addView(animatedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setGravity(Gravity.CENTER);
        // Padding is 8 dp converted to pixels, so it keeps its physical size across screen
        // densities.
        int pad = DeviceUtils.dpToPx(8);
        descriptionView.setPadding(pad, pad, pad, pad);
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
    }

    public void setBackgroundImage(int resId) {
        animatedView.setBackgroundResource(resId);
    }

    public void setDescription(String text) {
        // A null text leaves the current description in place.
        if (text != null)
            descriptionView.setText(text);
    }

    public void startBackgroundAnimation() {
        // Scales from 100% to 115% around the view's centre; with 20000 ms per direction and
        // REVERSE repeat, one zoom-in-and-out cycle lasts 40 seconds.
        ScaleAnimation zoom = new ScaleAnimation(1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoom.setDuration(20000);
        zoom.setRepeatCount(Animation.INFINITE);
        zoom.setRepeatMode(Animation.REVERSE);
        animatedView.startAnimation(zoom);
    }
}

/*
 * Builds a clickable tile from a centre-cropped ImageView filling the frame and a white
 * description strip pinned to its bottom on a translucent black background. The owner calls
 * startAnimations to begin the endless pulse.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The large tile of a hub section: a picture that slowly pulses while the section is visible, and
 * a description line at its bottom.
 */
public class HubTile extends FrameLayout {
    public final ImageView animatedView;
    public final TextView descriptionView;

    public HubTile(Context context) {
        super(context);
        animatedView = new ImageView(context);
        animatedView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(animatedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        descriptionView = new TextView(context);
        descriptionView.setTextColor(Color.WHITE);
        // ARGB colour with alpha 0x99, about 60% opaque black, so the picture shows through behind
        // the text.
        descriptionView.setBackgroundColor(0x99000000);
        descriptionView.setGravity(Gravity.CENTER);
        // These are raw pixels, not dp.
        descriptionView.setPadding(8, 8, 8, 8);
        addView(descriptionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setClickable(true);
    }

    public void setBackgroundImage(int resId) {
        // Zero or negative ids are ignored and the previous picture stays.
        if (resId > 0) {
            animatedView.setImageResource(resId);
        }
    }

    public void setDescription(String text) {
        if (text != null) {
            descriptionView.setText(text);
        }
    }

    public void startAnimations() {
        // Fades between full and 70% opacity; 2000 ms per direction with REVERSE gives a 4-second
        // cycle.
        AlphaAnimation pulse = new AlphaAnimation(1.0f, 0.7f);
        pulse.setDuration(2000);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        animatedView.startAnimation(pulse);
    }
}

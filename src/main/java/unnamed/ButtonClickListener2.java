package unnamed;

import android.view.View;

import com.quasato.RADYO.MiniPlayerView;

/** The mini player's "back to the normal mini player" button: leaves the bigger (car) mode. */
public final class ButtonClickListener2 implements View.OnClickListener {
    public static final ButtonClickListener2 INSTANCE = new ButtonClickListener2();

    private ButtonClickListener2() {
    }

    @Override
    public void onClick(View v) {
        MiniPlayerView.setInCarMode(false);
    }
}

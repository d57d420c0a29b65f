package unnamed;

import android.view.View;

import com.quasato.RADYO.MiniPlayerView;

/** The mini player's "back to the normal mini player" button: leaves the bigger (car) mode. */
public final class ExitCarModeClickListener implements View.OnClickListener {
    /**
     * Stateless, so one shared instance serves every button.
     */
    public static final ExitCarModeClickListener INSTANCE = new ExitCarModeClickListener();

    private ExitCarModeClickListener() {
    }

    @Override
    public void onClick(View v) {
        MiniPlayerView.setInCarMode(false);
    }
}

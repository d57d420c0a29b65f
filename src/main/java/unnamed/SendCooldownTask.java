package unnamed;

import android.graphics.Color;

import com.quasato.RADYO.ChatMainActivity;

/** Ends the chat's one-second send cooldown: the writing box takes its normal colour again. */
public class SendCooldownTask implements Runnable {
    public final ChatMainActivity activity;

    public SendCooldownTask(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Touches a view, so it must run on the UI thread. The flag and the colour are reset
        // together.
        activity.sendCooldown = false;
        activity.writingBox.setTextColor(Color.BLACK);
    }
}

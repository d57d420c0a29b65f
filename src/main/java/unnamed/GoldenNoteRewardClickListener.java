package unnamed;

import android.view.View;

import com.quasato.RADYO.ActivityStoreItemDetail;

/** The golden note's pay-with-notes button: spends reward credits on it. */
public class GoldenNoteRewardClickListener implements View.OnClickListener {
    public final ActivityStoreItemDetail detail;

    public GoldenNoteRewardClickListener(ActivityStoreItemDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Spends credits for the detail screen given at construction; the clicked view is ignored.
        ActivityStoreItemDetail.spendRewardCredits(detail);
    }
}

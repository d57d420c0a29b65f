/*
 * Listens to rewarded video ad events, records when each happened and logs every event with the
 * current load counter. On a reward, it checks the recorded timeline before crediting the amount.
 * A load resets all timestamps, so each reward is judged only against the events since the latest
 * load. The all-time load count is kept in shared preferences and read back when the class
 * initializes, and every reward, valid or not, becomes a pending report in the reward store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.quasato.RADYO.RADYOMain;
import com.quasato.RADYO.RadyoTrek;

public class SessionCounter implements RewardedVideoAdListener {
    public static final String TAG = DeviceUtils.getClassTag(SessionCounter.class);
    /**
     * Loads counted in this process, shared by all instances and included in every logged event.
     */
    public static Integer counter = 0;
    /**
     * Read once at class initialization, so the app context must already exist when this class
     * loads.
     */
    public static long adCounterAllTime = AppHolder.instance.context.getSharedPreferences("radyoreward", Context.MODE_PRIVATE).getLong("adCounterAllTime", 0);
    public final long createdTime;
    public long loadedTime;
    public long completedTime;
    public long rewardedTime;
    public long closedTime;
    public long startedTime;
    public long openedTime;
    public long leftAppTime;
    public long failedTime;


    public static long getAdCounterAllTime() {
        return adCounterAllTime;
    }

    public SessionCounter() {
        super();
        createdTime = DeviceUtils.getUptime();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Balances the increment made when the ad opened.
        --RADYOMain.instance.activeCallCount;
        closedTime = SystemClock.elapsedRealtime();
        RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
        rdyParams.params.put("action", "closed");
        rdyParams.params.put("time", closedTime + "");
        rdyParams.params.put("counter", counter + "");
        RadyoTrek.logEventInternal("store_reward_action", rdyParams.build());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        leftAppTime = DeviceUtils.getUptime();
        RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
        rdyParams.params.put("action", "left_app");
        rdyParams.params.put("time", leftAppTime + "");
        rdyParams.params.put("counter", counter + "");
        RadyoTrek.logEventInternal("store_reward_action", rdyParams.build());
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        failedTime = DeviceUtils.getUptime();
        RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
        rdyParams.params.put("action", "failed");
        rdyParams.params.put("time", failedTime + "");
        rdyParams.params.put("counter", counter + "");
        RadyoTrek.logEventInternal("store_reward_action", rdyParams.build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Both counters rise on each load; the all-time count is written back at once, and apply
        // saves it asynchronously.
        ++counter;
        ++adCounterAllTime;
        {
            SharedPreferences prefs = AppHolder.instance.context.getSharedPreferences("radyoreward", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("adCounterAllTime", adCounterAllTime);
            editor.apply();
        }
        // Timestamps from the previous ad are cleared so that onRewarded only sees this load's
        // events; failedTime in particular must be zero for a reward to be valid.
        loadedTime = completedTime = rewardedTime = closedTime = startedTime = openedTime = leftAppTime = failedTime = 0;
        loadedTime = SystemClock.elapsedRealtime();

        // Notifies event bus listeners that a rewarded video is ready.
        RdyEventBus.getInstance().post(RdyEventBus.EventType.REWARDED_VIDEO_READY, null);

        RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
        rdyParams.params.put("action", "loaded");
        rdyParams.params.put("time", loadedTime + "");
        rdyParams.params.put("counter", counter + "");
        RadyoTrek.logEventInternal("store_reward_action", rdyParams.build());
    }

    @Override
    public void onRewardedVideoStarted() {
        startedTime = DeviceUtils.getUptime();
        RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
        rdyParams.params.put("action", "started");
        rdyParams.params.put("time", startedTime + "");
        rdyParams.params.put("counter", counter + "");
        RadyoTrek.logEventInternal("store_reward_action", rdyParams.build());
    }

    @Override
    public void onRewardedVideoAdOpened() {
        ++RADYOMain.instance.activeCallCount;
        openedTime = SystemClock.elapsedRealtime();
        RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
        rdyParams.params.put("action", "opened");
        rdyParams.params.put("time", openedTime + "");
        rdyParams.params.put("counter", counter + "");
        RadyoTrek.logEventInternal("store_reward_action", rdyParams.build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        String type = rewardItem.getType();
        int amount = rewardItem.getAmount();
        rewardedTime = DeviceUtils.getUptime();
        boolean isRewardedValid = true;

        // The reward counts only if creation and load times are at least 20, the type is
        // non-empty, open, start and reward happened in that order with at least 2 units between
        // start and reward, and no load failure was recorded since the load; for example, loaded
        // 1000, opened 1500, started 1600 and rewarded 1601 fails because 1601 - 1600 < 2.
        if (createdTime < 20 || rewardItem.getType() == null ||
                rewardItem.getType().length() < 1 || loadedTime < 20
                || openedTime < loadedTime
                || startedTime < openedTime || rewardedTime - startedTime < 2 || failedTime != 0) {
            isRewardedValid = false;
        }

        if (isRewardedValid) {
            RdyEventBus.getInstance().post(RdyEventBus.EventType.REWARDED_ITEM, rewardItem);
            RadyoRewardStore rewardStore = RadyoRewardStore.getInstance();
            // Adds the amount to the store's current total.
            rewardStore.setAmount(rewardStore.radyoNoteAmount + amount);
        }

        // A failure while logging is printed and does not stop the report below.
        try{
            RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
            rdyParams.params.put("type", type);
            rdyParams.params.put("amount", amount + "");
            rdyParams.params.put("valid", isRewardedValid ? "1" : "0");
            rdyParams.params.put("time", rewardedTime + "");
            rdyParams.params.put("counter", counter + "");
            RadyoTrek.logEventInternal("store_rewarded_item", rdyParams.build());
        } catch (Exception e){
            e.printStackTrace();
        }

        Bundle advertInfoMap = new Bundle();
        advertInfoMap.putString("ad_counter_alltime", adCounterAllTime + "");
        advertInfoMap.putString("valid", (isRewardedValid ? 1 : 0) + "");
        advertInfoMap.putString("t_created", createdTime + "");
        advertInfoMap.putString("t_loaded", loadedTime + "");
        advertInfoMap.putString("t_completed", completedTime + "");
        advertInfoMap.putString("t_rewarded", rewardedTime + "");
        advertInfoMap.putString("t_closed", closedTime + "");
        advertInfoMap.putString("t_opened", openedTime + "");
        advertInfoMap.putString("t_left_app", leftAppTime + "");
        advertInfoMap.putString("t_failed", failedTime + "");

        // The report carries every timestamp and the validity flag, so invalid rewards are
        // reported too.
        ReportEntry2 report = new ReportEntry2(counter, advertInfoMap, type, amount);
        RadyoRewardStore rewardStore = RadyoRewardStore.getInstance();
        // a report is stored only once per id
        synchronized (RadyoRewardStore.LOCK) {
            if (!rewardStore.pendingReports.containsKey(report.id)) {
                rewardStore.pendingReports.put(report.id, report);
                rewardStore.checkExpirations();
                rewardStore.savePendingReports();
                rewardStore.sendReports();
            }
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        completedTime = DeviceUtils.getUptime();
        RadyoTrek.EventParams rdyParams = new RadyoTrek.EventParams();
        rdyParams.params.put("action", "completed");
        rdyParams.params.put("time", completedTime + "");
        rdyParams.params.put("counter", counter + "");
        RadyoTrek.logEventInternal("store_reward_action", rdyParams.build());
    }


}

package com.quasato.RADYO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.PurchaseChecker;
import unnamed.RegisterFragment;
import unnamed.RadyoRewardStore;
import unnamed.RdyEventBus;
import unnamed.SessionCounter;
import unnamed.StoreItem;

/**
 * The store against the stand-ins: Play Billing (with the device's Play Store, PlayStoreRig) gives
 * its own products and prices and nothing paid unless the test sets a purchase, the ads SDK gives
 * no video unless the test sets one, the stand-in server refuses unknown gift codes.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @After
    public void tearDown() {
        // These switches are static, so a fill, reward or purchase set by one test would otherwise
        // carry into the next.
        MobileAds.setTestFill(false);
        MobileAds.setTestReward(null, 0);
        BillingClientImpl.setTestPurchase(null);
    }

    /** Polls the main looper until the billing client is connected and has the products' details. */
    private static void waitForStoreDetails() throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s, stopping as soon as premium's details are there. A
        // timeout shows as the assert failures below.
        for (int i = 0; i < 100 && PurchaseChecker.getInstance().getSkuDetails(PurchaseChecker.SKU_PREMIUM) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(PurchaseChecker.getInstance().isConnected());
        assertNotNull(PurchaseChecker.getInstance().getSkuDetails(PurchaseChecker.SKU_PREMIUM));
    }

    /** The Play Store's purchase screen the detail screen started, as the system would start it. */
    private static void answerThePurchaseScreen(ActivityStoreItemDetail detail) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is answered only once.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), next.getComponent().getClassName());
        // Setting up ProxyBillingActivity is what hands the purchase result back to the billing
        // client.
        Robolectric.buildActivity(ProxyBillingActivity.class, next).setup();
    }

    private static AlertDialog waitForDialog(java.util.function.Supplier<AlertDialog> dialog) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The looper is idled before each check, so a dialog posted by the request's answer is
            // found.
            if (dialog.get() != null)
                return dialog.get();
            Thread.sleep(50);
        }
        fail("no dialog");
        // Never reached, since fail throws.
        return null;
    }

    @Test
    public void anUnknownGiftCodeIsRefusedWithTheCodesMessage() throws Exception {
        StandInServer.start();
        try {
            redeemAnUnknownCode();
        } finally {
            StandInServer.stop();
        }
    }

    private void redeemAnUnknownCode() throws Exception {
        // Cleared first, so a dialog left by an earlier test is not taken for this one's.
        ActivityStoreRedeem.activeDialog = null;
        ActivityStoreRedeem redeem = Robolectric.buildActivity(ActivityStoreRedeem.class).setup().get();
        redeem.emailInput.setText("someone@example.org");
        redeem.codeInput.setText("GIFT-0000-1111");
        redeem.submitButton.performClick();
        // The inputs stay disabled while the request runs. The submit button is enabled again once
        // the answer's dialog is shown.
        assertFalse(redeem.codeInput.isEnabled());

        AlertDialog dialog = waitForDialog(() -> ActivityStoreRedeem.activeDialog);
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(AppInfo.getText("UnableToCompleteGiftRedeem"), shadow.getTitle().toString());
        // RedeemError INVALID's text, then the server's own message
        assertEquals(AppInfo.getText("UnableToCompleteGiftRedeemErrorInvalid") + "\n\nUnknown gift code.",
                shadow.getMessage().toString());
        assertTrue(redeem.submitButton.isEnabled());
        assertFalse(RADYOMain.instance.isPremium());
    }

    private ActivityStoreItemDetail premiumDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityStoreItemDetail.class)
                .putExtra("store_item", new StoreItem(PurchaseChecker.SKU_PREMIUM));
        return Robolectric.buildActivity(ActivityStoreItemDetail.class, intent).setup().get();
    }

    @Test
    public void buyingPremiumWithTheStoreUnpaidLeavesNoPremium() throws Exception {
        PlayStoreRig.install();
        ActivityStoreItemDetail detail = premiumDetail();
        assertEquals(AppInfo.getText("StoreItemTitle_premium"),
                ((android.widget.TextView) detail.findViewById(R.id.runTitle)).getText().toString());
        assertEquals(AppInfo.getText("StoreDetailBuy"), detail.buyButton.getText().toString());
        waitForStoreDetails();

        detail.buyButton.performClick();
        // The progress dialog stays up while the purchase screen is open.
        assertTrue(detail.progressDialog.isShowing());
        // the Play Store's purchase screen, closed without paying: USER_CANCELED
        answerThePurchaseScreen(detail);
        // Runs the result the billing client posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(detail.progressDialog.isShowing());
        ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AppInfo.getText("PurchaseFailedTryAgain"), shown.getMessage().toString());
        assertFalse(PurchaseChecker.hasPremium());
        assertFalse(RADYOMain.instance.hasPremiumAccess());
        assertEquals(AppInfo.getText("StoreDetailBuy"), detail.buyButton.getText().toString());
    }

    @Test
    public void aPurchaseTheStoreReportsGoesToVerificationAndGivesNoPremium() throws Exception {
        PlayStoreRig.install();
        StandInServer.start();
        try {
            ActivityStoreItemDetail detail = premiumDetail();
            waitForStoreDetails();
            // the test's own call: the Play Store's purchase screen reports premium as paid
            BillingClientImpl.setTestPurchase(PurchaseChecker.SKU_PREMIUM);

            detail.buyButton.performClick();
            try {
                // the purchase screen's answer reaches PurchaseChecker.onPurchasesUpdated, which verifies it
                answerThePurchaseScreen(detail);
                fail("the verification request is signed with the hidden keys");
            } catch (NullPointerException blockedByHiddenKeys) {
                // PurchaseChecker.validatePurchaseRemotely: DeviceUtils.buildRequest has no key table, so
                // the request to ?cmd=puve is never made and the salted check never sees an answer
            }
            // Runs what the purchase flow had posted before the exception.
            shadowOf(Looper.getMainLooper()).idle();
            // the screen waits for the verification (VERIFYING was posted first); it never approves
            assertTrue(detail.progressDialog.isShowing());
            assertEquals(AppInfo.getText("StoreWaitForApproval"), shadowOf(detail.progressDialog).getMessage().toString());
            assertFalse(PurchaseChecker.hasPremium());
            assertFalse(RADYOMain.instance.isPremium());
            assertEquals(AppInfo.getText("StoreDetailBuy"), detail.buyButton.getText().toString());
        } finally {
            StandInServer.stop();
        }
    }

    private void watchVideo(RewardedVideoAd ad) {
        ad.loadAd("YOUR_INTERSTITIAL_AD_UNIT_ID", new com.google.android.gms.ads.AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        ad.show();
        try {
            // Two seconds of looper time let the video reach its end and the reward callback run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } catch (NullPointerException blockedByHiddenKeys) {
            // the reward report to the rewards server is signed (DeviceUtils.buildRequest)
        }
    }

    @Test
    public void aWatchedVideoAddsNotesOnlyWhenTheAdReportsAReward() {
        RadyoRewardStore store = RadyoRewardStore.getInstance();
        long before = store.radyoNoteAmount;
        RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(RuntimeEnvironment.getApplication());
        // The notes counted below come only through this listener's reward callback.
        ad.setRewardedVideoAdListener(new SessionCounter());

        // no fill: nothing to show
        watchVideo(ad);
        // Without setTestFill(true) no video loads, so show() has nothing to play.
        assertFalse(ad.isLoaded());
        assertEquals(before, store.radyoNoteAmount);

        // a video, watched to the end, without a reward
        MobileAds.setTestFill(true);
        watchVideo(ad);
        assertEquals(before, store.radyoNoteAmount);

        // a video with a reward of 5 notes
        MobileAds.setTestReward("radyo_note", 5);
        watchVideo(ad);
        assertEquals(before + 5, store.radyoNoteAmount);
    }
    @Test
    public void theStoreShowsItsProductsWithTheStandInsPrices() throws Exception {
        PlayStoreRig.install();
        StandInServer.start();
        try {
            RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // the main screen connects the billing client, which loads the products' details
            Robolectric.buildActivity(MainActivity.class, launch).setup();
            waitForStoreDetails();

            ActivityStore store = Robolectric.buildActivity(ActivityStore.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Page 0 of the store's pager is the products group.
            assertEquals(AppInfo.getText("StoreGroupProducts"), store.adapter.getPageTitle(0).toString());
            unnamed.StoreProductsFragment products = productsPage(store);
            // the three products, then the watch-a-video button
            assertEquals(4, products.contentView.getChildCount());
            // the billing stand-in's prices follow the descriptions; premium with notes has no store price
            assertEquals(AppInfo.getText("StoreDetailProductPremiumInfinityDesc") + "\n$4.99", description(products, 0));
            // Index 1 is premium bought with notes, so its description has no dollar price.
            assertFalse(description(products, 1).contains("$"));
            assertTrue(description(products, 2).endsWith("\n$1.99"));

            // the detail screen marks the buy button once the product's store details are there
            products.contentView.getChildAt(0).performClick();
            // The click starts the detail screen. Building it from the recorded intent gives it
            // the item extra the click put in.
            Intent detailIntent = shadowOf(store).getNextStartedActivity();
            ActivityStoreItemDetail detail = Robolectric.buildActivity(ActivityStoreItemDetail.class, detailIntent).setup().get();
            assertEquals(android.graphics.Color.parseColor("#004400"),
                    ((android.graphics.drawable.ColorDrawable) detail.buyButton.getBackground()).getColor());
        } finally {
            StandInServer.stop();
        }
    }

    private static String description(unnamed.StoreProductsFragment products, int index) {
        return ((android.widget.TextView) products.contentView.getChildAt(index).findViewById(R.id.textViewDesc)).getText().toString();
    }

    @Test
    public void aDeviceRegistrationTheServerRefusesShowsItsMessageAndGrantsNoCard() throws Exception {
        StandInServer.start();
        try {
            registerWithARefusedCode();
        } finally {
            StandInServer.stop();
        }
    }

    private void registerWithARefusedCode() throws Exception {
        // the registration section is not among the main pager's sections: it is shown here in
        // the store screen
        ActivityStore host = Robolectric.buildActivity(ActivityStore.class).setup().get();
        RegisterFragment register = new RegisterFragment();
        // commitNow attaches the fragment at once, so its inputs exist for the setText calls
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, register).commitNow();
        // Cleared after the fragment is attached, so only a dialog from this click is found.
        RegisterFragment.dialog = null;
        register.firstInput.setText("VIP-1234-5678");
        register.secondInput.setText("Test User");
        register.thirdInput.setText("someone@example.org");
        register.fourthControl.setChecked(true);
        register.registerButton.performClick();
        assertFalse(register.firstInput.isEnabled());

        AlertDialog dialog = waitForDialog(() -> RegisterFragment.dialog);
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(AppInfo.getText("UnableToCompleteRegistration"), shadow.getTitle().toString());
        // the code's own text, then the server's message: it can't sign the grant "b"
        assertEquals(AppInfo.getText("UnableToCompleteRegistrationTry") + "\n\nThis device can't be registered.",
                shadow.getMessage().toString());
        assertTrue(register.firstInput.isEnabled());
        assertTrue(register.registerButton.isEnabled());
        // No "RegAc" key is stored, so the refused registration left no trace in the settings.
        assertFalse(AppSettings.getInstance().hasKey("RegAc"));
        // After the refusal, no screen is started.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    private static unnamed.StoreProductsFragment productsPage(ActivityStore store) {
        // The products page is found among the attached fragments, not by pager position. The test
        // fails if there is none.
        for (androidx.fragment.app.Fragment f : store.getSupportFragmentManager().getFragments())
            if (f instanceof unnamed.StoreProductsFragment)
                return (unnamed.StoreProductsFragment) f;
        fail("no products page");
        return null;
    }

    @Test
    public void theStoresWatchButtonPlaysTheMainScreensVideoOnlyOnceOneIsLoaded() throws Exception {
        StandInServer.start();
        try {
            RADYOMain app = (RADYOMain) RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // the ads stand-in has no video to give: the main screen's rewarded video doesn't load
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            ActivityStore store = Robolectric.buildActivity(ActivityStore.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RDYWatchAdsButton watch = productsPage(store).watchAdsButton;
            assertFalse(watch.isAvailable());
            long before = RadyoRewardStore.getInstance().radyoNoteAmount;
            watch.getView().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, RadyoRewardStore.getInstance().radyoNoteAmount);

            MobileAds.setTestFill(true);
            MobileAds.setTestReward("radyo_note", 5);
            // Loading again after the fill is on is what makes the store's button available.
            main.loadAd();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(watch.isAvailable());

            RadyoRewardStore rewards = RadyoRewardStore.getInstance();
            watch.getView().performClick();
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            } catch (NullPointerException blockedByHiddenKeys) {
                // the reward report to the rewards server is signed (DeviceUtils.buildRequest)
            }
            assertEquals(before + 5, rewards.radyoNoteAmount);
        } finally {
            StandInServer.stop();
        }
    }
}

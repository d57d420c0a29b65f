/*
 * Shows the detail page for one store item passed in the launching intent under "store_item". It
 * chooses the layout, texts and buy buttons by the item's product id: the premium id, the
 * premium_1 id or the goldennote id. Purchases go either through PurchaseChecker's billing flow or
 * by spending reward credits through RadyoRewardStore. Results come back as RdyEventBus events
 * that update the buttons, the shared progress dialog and the credit and price labels. When the
 * billing service is not yet connected, purchasePending and pendingItem hold the request until a
 * connection or SKU-details event lets launchPendingPurchase start it, and both bus listeners
 * created in onCreate are unregistered in onDestroy.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.text.MessageFormat;

import unnamed.AppInfo;
import unnamed.ButtonStyler;
import unnamed.Clock;
import unnamed.DeviceUtils;
import unnamed.GoldenNoteBuyClickListener;
import unnamed.GoldenNoteRewardClickListener;
import unnamed.LoadingDialog;
import unnamed.PremiumRewardClickListener;
import unnamed.PurchaseChecker;
import unnamed.RadyoRewardStore;
import unnamed.RdyEventBus;
import unnamed.RewardSpendCallback;
import unnamed.StoreItem;
import unnamed.StorePurchaseClickListener;

public class ActivityStoreItemDetail extends RadyoActivity {
	/**
	 * Log tag derived from the class through DeviceUtils.
	 */
	public final static String TAG14 = DeviceUtils.getClassTag(ActivityStoreItemDetail.class);

	/**
	 * Item held by startPurchase while the billing service connects; launchPendingPurchase clears
	 * it once that item's flow is launched.
	 */
	public StoreItem pendingItem;

	/**
	 * Balance label, looked up only on the premium_1 and goldennote pages, which are also the only
	 * pages that create the reward listener writing to it.
	 */
	public TextView creditText;
	/**
	 * Price label, looked up only on the premium_1 and goldennote pages.
	 */
	public TextView priceText;

	/**
	 * Billing and connectivity listener, created only for the premium and goldennote items and
	 * null otherwise, which onDestroy checks.
	 */
	public RdyEventBus.Listener storeListener;
	/**
	 * Reward-store listener, created only on the premium_1 and goldennote pages.
	 */
	public RdyEventBus.Listener rewardListener;

	public StoreItem storeItem = null;
	/**
	 * Billing buy button, found only on the premium and goldennote layouts.
	 */
	public Button buyButton = null;
	/**
	 * Reward-credit button; on the premium_1 page it is bound to the layout's buttonBuy view.
	 */
	public Button buyOtherButton = null;

	/**
	 * True from a startPurchase made while the billing service was disconnected until
	 * launchPendingPurchase launches it; always read together with pendingItem.
	 */
	public boolean purchasePending = false;

	/**
	 * Created at the end of onCreate; purchase and spend calls show it, and result events dismiss
	 * it.
	 */
	public LoadingDialog progressDialog = null;

	/**
	 * Forwards to queryOwnedItems, which refreshes purchases only when connected and a refresh is
	 * due.
	 */
	public static void requestOwnedItems(ActivityStoreItemDetail detail) {
		detail.queryOwnedItems();
	}

	// Starts a purchase that was deferred until the store service became available
	public static void launchPendingPurchase(ActivityStoreItemDetail detail) {
		PurchaseChecker pc = PurchaseChecker.getInstance();

		// All three conditions must hold. If any fails, nothing changes and the next
		// connection-true or SKU-details event calls this again, so the flow starts only once both
		// the connection and the product's SKU details exist.
		if (pc.isConnected()) {
			if (detail.purchasePending) {
				if (pc.getSkuDetails(detail.pendingItem.productId) != null) {
					pc.launchPurchaseFlow(detail.pendingItem.productId, detail);
					// Cleared only after the launch, so a later event finds purchasePending false
					// and does not start the same flow again.
					detail.purchasePending = false;
					detail.pendingItem = null;
				}
			}
		}
	}

	/**
	 * Starts a billing purchase for the shown item. With no network it only shows the
	 * not-connected dialog. Otherwise it logs the attempt, shows the progress dialog and either
	 * launches the flow at once or, when the billing service is disconnected, holds the item and
	 * starts connecting so the store listener can finish through launchPendingPurchase.
	 */
	public static void startPurchase(ActivityStoreItemDetail detail) {
		if (!DeviceUtils.isNetworkAvailable()) {
			detail.showNotConnectedDialog();
		} else {
			RadyoTrek.logEventWithParam("store_purchase", "item", detail.storeItem.productId);
			// The dialog stays up until a verification, failure or disconnect event dismisses it.
			detail.progressDialog.show();

			PurchaseChecker pc = PurchaseChecker.getInstance();
			if (pc.isConnected()) {
				detail.progressDialog.setLoadingText(AppInfo.getText("StorePurchaseInProgress"));
				pc.launchPurchaseFlow(detail.storeItem.productId, detail);
			} else {
				detail.progressDialog.setLoadingText(AppInfo.getText("StoreConnecting"));
				// pendingItem is set before startConnection because launchPendingPurchase, run
				// from the connection event, reads its productId.
				detail.purchasePending = true;
				detail.pendingItem = detail.storeItem;
				pc.startConnection();
			}
		}
	}

	/**
	 * Buys the goldennote with reward credits. trySpend is handed a RewardSpendCallback bound to
	 * this activity. When trySpend returns true, the outcome is left to that callback; when it
	 * returns false, the progress dialog closes at once and a dialog reports the price and the
	 * current balance.
	 */
	public static void spendRewardCredits(ActivityStoreItemDetail detail) {
		if (!DeviceUtils.isNetworkAvailable()) {
			detail.showNotConnectedDialog();
		} else {
			RadyoTrek.logEventWithParam("store_purchase", "item", detail.storeItem.productId);
			detail.progressDialog.show();

			detail.progressDialog.setLoadingText(AppInfo.getText("SpendingRewardWait"));

			// The reward key is always "goldennote" here, whichever item the page shows.
			if (!RadyoRewardStore.getInstance().trySpend("goldennote", new RewardSpendCallback(detail))) {
				detail.progressDialog.dismiss();
				long price = RadyoRewardStore.getInstance().getPrice("goldennote");
				long credits = RadyoRewardStore.getInstance().radyoNoteAmount;

				AlertDialog.Builder messageBox = new AlertDialog.Builder(detail);
				messageBox.setTitle(AppInfo.getText("RewardSpendTitleFail"));
				// Price and balance are passed to MessageFormat in that order as the localized
				// template's arguments; with a price of 50 and a balance of 20, both numbers
				// appear in the message.
				messageBox.setMessage(MessageFormat.format(AppInfo.getText("RewardSpendNotEnough"), price, credits));
				messageBox.setPositiveButton(AppInfo.getText("OK"), null);
				messageBox.setCancelable(true);
				Dialog dialog = messageBox.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		}
	}

	/**
	 * Used by the store listeners when the billing connection drops while the progress dialog is
	 * open.
	 */
	public static void showBillingProblemDialog(ActivityStoreItemDetail detail) {
		AlertDialog.Builder messageBox = new AlertDialog.Builder(detail);
		messageBox.setTitle(AppInfo.getText("StoreBillingServiceProblem"));
		messageBox.setMessage(AppInfo.getText("StoreBillingServiceProblemDesc"));
		messageBox.setPositiveButton(AppInfo.getText("OK"), null);
		messageBox.setCancelable(true);
		Dialog dialog = messageBox.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Forwards to showNotConnectedDialog.
	 */
	public static void handleNoConnection(ActivityStoreItemDetail detail) {
		detail.showNotConnectedDialog();
	}

	/**
	 * Queries purchases only when connected and PurchaseChecker reports that a refresh is due.
	 * While disconnected it does nothing, so callers start a connection themselves.
	 */
	public final void queryOwnedItems() {
		PurchaseChecker pc = PurchaseChecker.getInstance();

		if (pc.isConnected()) {
			if (pc.isRefreshDue()) {
				pc.queryPurchases();
			}
		}
	}

	/**
	 * Builds one listener for both reward events and registers it once per event type; the field
	 * keeps it so onDestroy can unregister it.
	 */
	public final void setupRewardListener() {
		rewardListener = new RdyEventBus.Listener() {
			// Creation time stamp built into the owner id below.
			public long ownerStamp = Clock.now();

			@Override
			public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
				if (eventType == RdyEventBus.EventType.REWARDED_ITEM_AMOUNT_CHANGED) {
					// Reads the balance again from the store singleton and ignores the event data.
					long amount = RadyoRewardStore.getInstance().radyoNoteAmount;
					creditText.setText("" + amount);
				}
				else if (eventType == RdyEventBus.EventType.REWARDED_ITEM_PRICES_CHANGED) {
					// Reads the premium1 price even on the goldennote page. Any price below zero,
					// such as -1, shows "?", while 0 or more shows the number.
					long price = RadyoRewardStore.getInstance().getPrice("premium1");
					priceText.setText(price > -1 ? ("" + price) : "?");
				}
			}

			@Override
			public String uniqueOwnerIdentification() {
				// getClass() here is the anonymous listener's class, so the id is that class name
				// plus the stamp; a stamp of 1000 gives an id ending in "_customlistener_1000".
				return getClass().getName() + "_customlistener_" + ownerStamp;
			}
		};

		RdyEventBus.getInstance().register(rewardListener, RdyEventBus.EventType.REWARDED_ITEM_AMOUNT_CHANGED);
		RdyEventBus.getInstance().register(rewardListener, RdyEventBus.EventType.REWARDED_ITEM_PRICES_CHANGED);
	}

	/**
	 * Makes the credit area, inflated into the toolbar from store_module_credits, open an
	 * explanation dialog on tap and show press feedback. It must run after that inflation, or the
	 * lookup returns null.
	 */
	public final void setupCreditContainer() {
		ViewGroup creditContainer = (ViewGroup)findViewById(R.id.creditContainer);
		creditContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AlertDialog.Builder messageBox = new AlertDialog.Builder(ActivityStoreItemDetail.this);
				messageBox.setTitle(AppInfo.getText("RADYONote"));
				messageBox.setMessage(AppInfo.getText("RADYONoteDesc"));
				messageBox.setPositiveButton(AppInfo.getText("OK"), null);
				messageBox.setCancelable(true);
				Dialog dialog = messageBox.create();
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}
		});
		creditContainer.setOnTouchListener(new ButtonStyler.PressListener(creditContainer));
	}

	/**
	 * Plain no-internet dialog shared by the purchase and spend entry points.
	 */
	public final void showNotConnectedDialog() {
		AlertDialog.Builder messageBox = new AlertDialog.Builder(ActivityStoreItemDetail.this);
		messageBox.setMessage(AppInfo.getText("NotConnectedInternet"));
		messageBox.setPositiveButton(AppInfo.getText("OK"), null);
		messageBox.setCancelable(true);
		Dialog ad = messageBox.create();
		ad.setCanceledOnTouchOutside(true);
		ad.show();
	}

	/**
	 * Sets each button's text and enabled state from current ownership. A null product id leaves
	 * the buttons untouched, and ids other than the three known ones fall through every branch.
	 */
	public final void updateButtons() {
		if(storeItem.productId == null) {
			// Do nothing
		}
		else if(storeItem.productId.contentEquals("com.example.radyo.inapp.premium")) {
			// The premium item uses only buyButton. The button turns green once PurchaseChecker
			// holds SKU details for the product, and nothing here resets that color.
			if(PurchaseChecker.hasPremium()) {
				buyButton.setText(AppInfo.getText("StoreDetailOwned"));
				buyButton.setEnabled(false);
			}
			else {
				buyButton.setText(AppInfo.getText("StoreDetailBuy"));
				buyButton.setEnabled(true);
				if(PurchaseChecker.getInstance().getSkuDetails(storeItem.productId) != null) {
					buyButton.setBackgroundColor(Color.parseColor("#004400"));
				}
			}
		}
		else if(storeItem.productId.contentEquals("com.example.radyo.inapp.premium_1")) {
			// premium_1 uses only buyOtherButton and tests RADYOMain's premium flag rather than a
			// billing purchase.
			if (RADYOMain.instance.isPremium()) {
				buyOtherButton.setText(AppInfo.getText("StoreDetailOwned"));
				buyOtherButton.setEnabled(false);
			} else {
				buyOtherButton.setText(AppInfo.getText("StoreDetailBuyWithRadyoNote"));
				buyOtherButton.setEnabled(true);
			}
		}
		else if(storeItem.productId.contentEquals("com.example.radyo.inapp.goldennote")) {
			// goldennote has three states: goldennote owned, premium without goldennote (the
			// billing button offers renewal), and neither. The reward button stays enabled in all
			// three.
			if(PurchaseChecker.hasGoldennote()) {
				buyButton.setEnabled(false);
				buyButton.setText(AppInfo.getText("StoreDetailOwned"));

				buyOtherButton.setText(AppInfo.getText("StoreDetailOwnedRenewWithRadyoNote"));
				buyOtherButton.setEnabled(true);
			}
			else if (RADYOMain.instance.isPremium()) {
				buyButton.setText(AppInfo.getText("StoreDetailOwnedRenew"));
				buyButton.setEnabled(true);
				if(PurchaseChecker.getInstance().getSkuDetails(storeItem.productId) != null) {
					buyButton.setBackgroundColor(Color.parseColor("#004400"));
				}

				buyOtherButton.setText(AppInfo.getText("StoreDetailOwnedRenewWithRadyoNote"));
				buyOtherButton.setEnabled(true);
			}
			else {
				buyButton.setText(AppInfo.getText("StoreDetailBuy"));
				buyButton.setEnabled(true);
				if(PurchaseChecker.getInstance().getSkuDetails(storeItem.productId) != null) {
					buyButton.setBackgroundColor(Color.parseColor("#004400"));
				}

				buyOtherButton.setText(AppInfo.getText("StoreDetailBuyWithRadyoNote"));
				buyOtherButton.setEnabled(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Intent myIntent = getIntent();
		// Everything below needs the item from the intent; without it the activity finishes and
		// returns before any setup.
		if(myIntent != null) {
				storeItem = (StoreItem) myIntent.getSerializableExtra("store_item");
				if (storeItem == null) {
					finish();
					return;
				}
				// BEGIN SET LAYOUT
				if (storeItem.productId.contentEquals("com.example.radyo.inapp.premium")) {
					setContentView(R.layout.activity_storeitem_detail_premium);
					setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

					buyButton = (Button) this.findViewById(R.id.buttonBuy);
					ButtonStyler.apply(buyButton);

					TextView text1 = (TextView) this.findViewById(R.id.StoreDetailPremium1);
					TextView text2 = (TextView) this.findViewById(R.id.StoreDetailPremium2);
					TextView text3 = (TextView) this.findViewById(R.id.StoreDetailPremium3);
					TextView text4 = (TextView) this.findViewById(R.id.StoreDetailPremium4);
					TextView text5 = (TextView) this.findViewById(R.id.StoreDetailPremium5);
					TextView text6 = (TextView) this.findViewById(R.id.StoreDetailPremium6);
					TextView text9 = (TextView) this.findViewById(R.id.StoreDetailPremium9);
					TextView text10 = (TextView) this.findViewById(R.id.StoreDetailPremium10);
					TextView text11 = (TextView) this.findViewById(R.id.StoreDetailPremium11);
					TextView text12 = (TextView) this.findViewById(R.id.StoreDetailPremium12);
					TextView text15 = (TextView) this.findViewById(R.id.StoreDetailPremium15);
					TextView text16 = (TextView) this.findViewById(R.id.StoreDetailPremium16);
					TextView textTitle = (TextView) this.findViewById(R.id.runTitle);
					TextView textSubtitle = (TextView) this.findViewById(R.id.runSubtitle);

					text1.setText(AppInfo.getText("StoreDetailPremium1"));
					text2.setText(AppInfo.getText("StoreDetailPremium2"));
					text3.setText(AppInfo.getText("StoreDetailPremium3"));
					text4.setText(AppInfo.getText("StoreDetailPremium4"));
					text5.setText(AppInfo.getText("StoreDetailPremium5"));
					text6.setText(AppInfo.getText("StoreDetailPremium6"));
					text9.setText(AppInfo.getText("StoreDetailPremium9"));
					text10.setText(AppInfo.getText("StoreDetailPremium10"));
					text11.setText(AppInfo.getText("StoreDetailPremium11"));
					text12.setText(AppInfo.getText("StoreDetailPremium12"));
					text15.setText(AppInfo.getText("StoreDetailPremium15"));
					text16.setText(AppInfo.getText("StoreDetailPremium16"));

					textTitle.setText(storeItem.getTitle());
					textSubtitle.setText(storeItem.getSubtitle());

				} else if (storeItem.productId.contentEquals("com.example.radyo.inapp.premium_1")) {
					setContentView(R.layout.activity_storeitem_detail_premium_1);

					Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
					setSupportActionBar(myToolbar);

					LayoutInflater creditModuleInflater = getLayoutInflater();
					// The credit module is inflated straight into the toolbar, which is why
					// setupCreditContainer comes after it.
					creditModuleInflater.inflate(R.layout.store_module_credits, myToolbar);

					setupCreditContainer();

					// The golden credit area is shown only with premium access.
					if(RADYOMain.instance.hasPremiumAccess()) {
						findViewById(R.id.creditContainerGolden).setVisibility(View.VISIBLE);
					}

					priceText = (TextView)findViewById(R.id.textViewPremium1Price);
					long price = RadyoRewardStore.getInstance().getPrice("premium1");
					// Same display rule as the reward listener: a price below zero shows "?".
					priceText.setText(price > -1 ? ("" + price) : "?");

					creditText = (TextView)findViewById(R.id.textViewCredit);
					long credits = RadyoRewardStore.getInstance().radyoNoteAmount;
					creditText.setText("" + credits);

					// BUY BUTTON
					buyOtherButton = (Button) this.findViewById(R.id.buttonBuy);
					// On this page the reward button has the buttonBuy id, so it is stored in
					// buyOtherButton and buyButton stays null.
					ButtonStyler.apply(buyOtherButton);

					TextView text1 = (TextView) this.findViewById(R.id.StoreDetailPremium1);
					TextView text2 = (TextView) this.findViewById(R.id.StoreDetailPremium2);
					TextView text3 = (TextView) this.findViewById(R.id.StoreDetailPremium3);
					TextView text4 = (TextView) this.findViewById(R.id.StoreDetailPremium4);
					TextView text9 = (TextView) this.findViewById(R.id.StoreDetailPremium9);
					TextView text10 = (TextView) this.findViewById(R.id.StoreDetailPremium10);
					TextView textTitle = (TextView) this.findViewById(R.id.runTitle);
					TextView textSubtitle = (TextView) this.findViewById(R.id.runSubtitle);

					text1.setText(AppInfo.getText("StoreDetailPremium1"));
					text2.setText(AppInfo.getText("StoreDetailPremium1_2"));
					text3.setText(AppInfo.getText("StoreDetailPremium3"));
					text4.setText(AppInfo.getText("StoreDetailPremium4"));
					text9.setText(AppInfo.getText("StoreDetailPremium9"));
					text10.setText(AppInfo.getText("StoreDetailPremium10"));

					textTitle.setText(storeItem.getTitle());
					textSubtitle.setText(storeItem.getSubtitle());

					// Keeps the balance and price labels current while the page is open.
					setupRewardListener();

				} else if (storeItem.productId.contentEquals("com.example.radyo.inapp.goldennote")) {
					setContentView(R.layout.activity_storeitem_detail_goldennote);

					ImageView imageView = (ImageView) findViewById(R.id.imageView);
					// The header image comes from the item's own resource id.
					imageView.setImageResource(storeItem.imageResId);

					Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
					setSupportActionBar(myToolbar);

					TextView text5 = (TextView) this.findViewById(R.id.infoBuyAlternative);
					text5.setText(AppInfo.getText("StoreDetailBuyAlternative"));

					LayoutInflater creditModuleInflater = getLayoutInflater();
					// Same toolbar credit module as on the premium_1 page, again inflated before
					// setupCreditContainer runs.
					creditModuleInflater.inflate(R.layout.store_module_credits, myToolbar);

					setupCreditContainer();

					if(RADYOMain.instance.hasPremiumAccess()) {
						findViewById(R.id.creditContainerGolden).setVisibility(View.VISIBLE);
					}

					priceText = (TextView)findViewById(R.id.textViewGoldennotePrice);
					long price = RadyoRewardStore.getInstance().getPrice("goldennote");
					priceText.setText(price > -1 ? ("" + price) : "?");

					creditText = (TextView)findViewById(R.id.textViewCredit);
					long credits = RadyoRewardStore.getInstance().radyoNoteAmount;
					creditText.setText("" + credits);

					// BUY BUTTON
					buyButton = (Button) this.findViewById(R.id.buttonBuy);

					buyOtherButton = (Button) this.findViewById(R.id.buttonBuyOther);
					ButtonStyler.apply(buyOtherButton);

					ButtonStyler.apply(buyButton);

					TextView text1 = (TextView) this.findViewById(R.id.StoreDetailGoldennote1);
					TextView text2 = (TextView) this.findViewById(R.id.StoreDetailGoldennote2);
					TextView text3 = (TextView) this.findViewById(R.id.StoreDetailGoldennote3);
					TextView text4 = (TextView) this.findViewById(R.id.StoreDetailGoldennote4);
					TextView textTitle = (TextView) this.findViewById(R.id.runTitle);
					TextView textSubtitle = (TextView) this.findViewById(R.id.runSubtitle);

					text1.setText(AppInfo.getText("StoreDetailGoldenNote1"));
					text2.setText(AppInfo.getText("StoreDetailGoldenNote2"));
					text3.setText(AppInfo.getText("StoreDetailGoldenNote3"));
					text4.setText(AppInfo.getText("StoreDetailGoldenNote4"));

					textTitle.setText(storeItem.getTitle());
					textSubtitle.setText(storeItem.getSubtitle());

					setupRewardListener();
				}

				// Null-checked because the activity may have no support action bar.
				ActionBar actionBar = getSupportActionBar();
				if (actionBar != null) {
					actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
					actionBar.setTitle(AppInfo.getText("SectionRadyoStore"));
				}

				// Set onClick Events for buy buttons
				if(storeItem.productId.contentEquals("com.example.radyo.inapp.premium_1")) {
					buyOtherButton.setOnClickListener(new PremiumRewardClickListener(this));
				}
				else if(storeItem.productId.contentEquals("com.example.radyo.inapp.goldennote")) {
					buyButton.setOnClickListener(new GoldenNoteBuyClickListener(this));
					buyOtherButton.setOnClickListener(new GoldenNoteRewardClickListener(this));
				}
				else if(storeItem.productId.contentEquals("com.example.radyo.inapp.premium")) {
					buyButton.setOnClickListener(new StorePurchaseClickListener(this));
				}

				// Runs after the listeners are set, so the buttons reflect ownership as soon as
				// the page opens.
				updateButtons();

				// Only the premium and goldennote items get a billing listener; premium_1 relies
				// on the reward listener alone.
				if(storeItem.productId.contentEquals("com.example.radyo.inapp.premium")) {
					this.storeListener = new RdyEventBus.Listener() {
						public long ownerStamp = Clock.now();

						@Override
						public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
							if (eventType == RdyEventBus.EventType.STORE_SERVICE_CONNECTION_CHANGED) {
								// data is a Boolean connection state; true resumes the owned-items
								// refresh and any held purchase.
								if ((Boolean) data == true) {
									requestOwnedItems(ActivityStoreItemDetail.this);
									launchPendingPurchase(ActivityStoreItemDetail.this);
								} else {
									// A disconnect is reported only while the progress dialog
									// shows, that is, while a purchase is in progress.
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
										showBillingProblemDialog(ActivityStoreItemDetail.this);
									}
								}
							}
							else if (eventType == RdyEventBus.EventType.PURCHASE_FAILED) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}

								AlertDialog.Builder messageBox = new AlertDialog.Builder(ActivityStoreItemDetail.this);

								// Stays -999 when data is null or not an Integer; the cast failure
								// is caught and printed.
								int errorCode = -999;

								if (data != null) {
									try {
										errorCode = ((Integer) data).intValue();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// Code 4 selects the no-SKU-details message; any other code,
								// including -999, selects the generic retry message.
								if (errorCode == 4) {
									messageBox.setMessage(AppInfo.getText("PurchaseFailedNoSkuDetail"));
								} else {
									messageBox.setMessage(AppInfo.getText("PurchaseFailedTryAgain"));
								}

								messageBox.setPositiveButton(AppInfo.getText("OK"), null);
								messageBox.setCancelable(true);
								Dialog ad = messageBox.create();
								ad.setCanceledOnTouchOutside(true);
								ad.show();
							}
							else if(eventType == RdyEventBus.EventType.RADYO_STORE_SKU_DETAILS_RECEIVED) {
								// SKU details may have been the last missing condition for a held
								// purchase.
								launchPendingPurchase(ActivityStoreItemDetail.this);
							}
							else if (eventType == RdyEventBus.EventType.PURCHASE_VERIFICATION) {
								PurchaseChecker._PurchaseVerificationStatus status = (PurchaseChecker._PurchaseVerificationStatus) data;
								// VERIFYING updates the dialog text and opens the dialog if it is
								// not already showing.
								if (status == PurchaseChecker._PurchaseVerificationStatus.VERIFYING) {
									progressDialog.setLoadingText(AppInfo.getText("StoreWaitForApproval"));

									if (!progressDialog.isShowing()) {
										progressDialog.show();
									}
								} else if (status == PurchaseChecker._PurchaseVerificationStatus.APPROVED) {
									// Approved: close the dialog, refresh the buttons, log,
									// announce the activation, then replace this page with the
									// purchased page for the same item.
									progressDialog.dismiss();

									updateButtons();

									RadyoTrek.EventParams payload2 = new RadyoTrek.EventParams();
									payload2.params.put("item", storeItem.productId);
									payload2.params.put("status", "approved");
									RadyoTrek.logEventWithParams("store_purchased_approval", payload2.build());

									// Send event for activation
									if(storeItem.productId.equalsIgnoreCase("com.example.radyo.inapp.premium")) {
										RdyEventBus.getInstance().post2(RdyEventBus.EventType.ACTIVATED_PREMIUM, storeItem.productId);
									}

									Intent myIntent = new Intent(ActivityStoreItemDetail.this, ActivityStoreItemPurchased.class);
									myIntent.putExtra("store_item", storeItem);
									startActivity(myIntent);
									// finish removes the detail page, so going back from the
									// purchased page skips it.
									finish();
								} else {
									// Any status other than VERIFYING or APPROVED is treated as
									// not approved.
									progressDialog.dismiss();

									RadyoTrek.EventParams payload3 = new RadyoTrek.EventParams();
									payload3.params.put("item", storeItem.productId);
									payload3.params.put("status", "not_approved");
									RadyoTrek.logEventWithParams("store_purchased_approval", payload3.build());

									AlertDialog.Builder messageBox = new AlertDialog.Builder(ActivityStoreItemDetail.this);
									messageBox.setTitle(AppInfo.getText("StoreApprovalProblem"));
									messageBox.setMessage(AppInfo.getText("StoreApprovalProblemDesc"));
									messageBox.setPositiveButton(AppInfo.getText("OK"), null);
									messageBox.setCancelable(true);
									Dialog ad = messageBox.create();
									ad.setCanceledOnTouchOutside(true);
									ad.show();
								}
							}
							else if (eventType == RdyEventBus.EventType.CONNECTIVITY_CHANGED) {
								// Acts only when the network is available: it starts a billing
								// connection if needed; otherwise it refreshes owned items and
								// requests SKU details still missing for this item.
								if (DeviceUtils.isNetworkAvailable()) {
									if (PurchaseChecker.getInstance().isConnected()) {
										requestOwnedItems(ActivityStoreItemDetail.this);
										if(PurchaseChecker.getInstance().getSkuDetails(storeItem.productId) == null) {
											PurchaseChecker.getInstance().querySkuDetails();
										}
									} else {
										PurchaseChecker.getInstance().startConnection();
									}
								}
							}
						}

						@Override
						public String uniqueOwnerIdentification() {
							// this refers to the anonymous listener, so the name is that
							// listener's class name.
							return this.getClass().getName() + "_customlistener_" + ownerStamp;
						}
					};

					// The same listener is registered once for each event type it handles.
					RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.CONNECTIVITY_CHANGED);
					RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.STORE_SERVICE_CONNECTION_CHANGED);
					RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.PURCHASE_VERIFICATION);
					RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.PURCHASE_FAILED);
					RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.RADYO_STORE_SKU_DETAILS_RECEIVED);

					// When already connected, owned items are refreshed now; otherwise a
					// connection is started, and the STORE_SERVICE_CONNECTION_CHANGED handler
					// above runs the refresh on success.
					if (PurchaseChecker.getInstance().isConnected()) {
						this.queryOwnedItems();
					} else {
						PurchaseChecker.getInstance().startConnection();
					}
				}
				else if(!storeItem.productId.equals("com.example.radyo.inapp.premium_1")) {
					if(storeItem.productId.equals("com.example.radyo.inapp.goldennote")) {
						// Same flow as the premium listener, except a failed purchase always shows
						// the generic message and approval posts ACTIVATED_GOLDENNOTE.
						this.storeListener = new RdyEventBus.Listener() {
							public long ownerStamp = Clock.now();

							@Override
							public void onRdyEventHappened(RdyEventBus.EventType eventType, Object data) {
								if (eventType == RdyEventBus.EventType.STORE_SERVICE_CONNECTION_CHANGED) {
									if ((Boolean) data == true) {
										requestOwnedItems(ActivityStoreItemDetail.this);
										launchPendingPurchase(ActivityStoreItemDetail.this);
									} else {
										if (progressDialog.isShowing()) {
											progressDialog.dismiss();
											showBillingProblemDialog(ActivityStoreItemDetail.this);
										}
									}
								} else if (eventType == RdyEventBus.EventType.PURCHASE_FAILED) {
									if (progressDialog.isShowing()) {
										progressDialog.dismiss();
									}

									AlertDialog.Builder messageBox = new AlertDialog.Builder(ActivityStoreItemDetail.this);
									messageBox.setMessage(AppInfo.getText("PurchaseFailedTryAgain"));
									messageBox.setPositiveButton(AppInfo.getText("OK"), null);
									messageBox.setCancelable(true);
									Dialog ad = messageBox.create();
									ad.setCanceledOnTouchOutside(true);
									ad.show();
								} else if (eventType == RdyEventBus.EventType.RADYO_STORE_SKU_DETAILS_RECEIVED) {
									launchPendingPurchase(ActivityStoreItemDetail.this);
								} else if (eventType == RdyEventBus.EventType.PURCHASE_VERIFICATION) {
									PurchaseChecker._PurchaseVerificationStatus status = (PurchaseChecker._PurchaseVerificationStatus) data;
									if (status == PurchaseChecker._PurchaseVerificationStatus.VERIFYING) {
										progressDialog.setLoadingText(AppInfo.getText("StoreWaitForApproval"));

										if (!progressDialog.isShowing()) {
											progressDialog.show();
										}
									} else if (status == PurchaseChecker._PurchaseVerificationStatus.APPROVED) {
										progressDialog.dismiss();

										updateButtons();

										RadyoTrek.EventParams payload5 = new RadyoTrek.EventParams();
										payload5.params.put("item", storeItem.productId);
										payload5.params.put("status", "approved");
										RadyoTrek.logEventWithParams("store_purchased_approval", payload5.build());

										// Send event for activation
										if(storeItem.productId.equalsIgnoreCase("com.example.radyo.inapp.goldennote")) {
											// The activation event lets other parts of the app
											// react before the purchased page opens.
											RdyEventBus.getInstance().post2(RdyEventBus.EventType.ACTIVATED_GOLDENNOTE, storeItem.productId);
										}

										Intent myIntent = new Intent(ActivityStoreItemDetail.this, ActivityStoreItemPurchased.class);
										myIntent.putExtra("store_item", storeItem);
										startActivity(myIntent);
										finish();
									} else {
										progressDialog.dismiss();

										RadyoTrek.EventParams payload6 = new RadyoTrek.EventParams();
										payload6.params.put("item", storeItem.productId);
										payload6.params.put("status", "not_approved");
										RadyoTrek.logEventWithParams("store_purchased_approval", payload6.build());

										AlertDialog.Builder messageBox = new AlertDialog.Builder(ActivityStoreItemDetail.this);
										messageBox.setTitle(AppInfo.getText("StoreApprovalProblem"));
										messageBox.setMessage(AppInfo.getText("StoreApprovalProblemDesc"));
										messageBox.setPositiveButton(AppInfo.getText("OK"), null);
										messageBox.setCancelable(true);
										Dialog ad = messageBox.create();
										ad.setCanceledOnTouchOutside(true);
										ad.show();
									}
								} else if (eventType == RdyEventBus.EventType.CONNECTIVITY_CHANGED) {
									if (DeviceUtils.isNetworkAvailable()) {
										if (PurchaseChecker.getInstance().isConnected()) {
											requestOwnedItems(ActivityStoreItemDetail.this);
											if (PurchaseChecker.getInstance().getSkuDetails(storeItem.productId) == null) {
												PurchaseChecker.getInstance().querySkuDetails();
											}
										} else {
											PurchaseChecker.getInstance().startConnection();
										}
									}
								}
							}

							@Override
							public String uniqueOwnerIdentification() {
								return this.getClass().getName() + "_customlistener_" + ownerStamp;
							}
						};

						RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.CONNECTIVITY_CHANGED);
						RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.STORE_SERVICE_CONNECTION_CHANGED);
						RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.PURCHASE_VERIFICATION);
						RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.PURCHASE_FAILED);
						RdyEventBus.getInstance().register(storeListener, RdyEventBus.EventType.RADYO_STORE_SKU_DETAILS_RECEIVED);

						if (PurchaseChecker.getInstance().isConnected()) {
							this.queryOwnedItems();
						} else {
							PurchaseChecker.getInstance().startConnection();
						}
					}
				}

				// One dialog is shared by every purchase path. Being not cancelable, it is not
				// hidden by back presses or outside taps while a purchase runs.
				progressDialog = new LoadingDialog(ActivityStoreItemDetail.this);
				Window window = progressDialog.getWindow();
				if (window != null) {
					// Centers the dialog window when one exists.
					window.setGravity(Gravity.CENTER);
				}
				progressDialog.setCancelable(false);
		}
	}

	@Override
	public void onDestroy() {
		// storeListener is null on the premium_1 page and rewardListener on the premium page, so
		// each is unregistered only when set.
		if(this.storeListener != null)
			RdyEventBus.getInstance().unregister(this.storeListener);

		if(this.rewardListener != null)
			RdyEventBus.getInstance().unregister(this.rewardListener);

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The toolbar's up arrow behaves like back.
		if (id == android.R.id.home) {
			this.onBackPressed();
		}
		// Returns true for every item, so the menu event is consumed even when nothing ran.
		return true;
	}
}

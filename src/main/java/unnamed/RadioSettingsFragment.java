package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.quasato.RADYO.ActivityContactForm;
import com.quasato.RADYO.ActivityRlvDashboard;
import com.quasato.RADYO.ActivitySettingsMain;
import com.quasato.RADYO.CustomPrefButton;
import com.quasato.RADYO.MiniPlayerView;
import com.quasato.RADYO.MultilineCheckBoxPreference;
import com.quasato.RADYO.R;
import com.quasato.RADYO.RadioStationManager;
import com.quasato.RADYO.RadyoCompatActivity;
import com.quasato.RADYO.RadyoTrek;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzn;

public class RadioSettingsFragment extends jh implements RdyEventBus.RdyEventListener {
	
	public static final String TAG = DeviceUtils.getClassTag(RadioSettingsFragment.class);
	public String pendingKey;
	
	public PreferenceScreen rootScreen;
	public AlertDialog infoDialog = null;
	
	public CustomPrefButton twitterPref = null;
	public CustomPrefButton facebookPref = null;
	public CustomPrefButton rlvPref = null;
	
	public PreferenceScreen remoteScreen = null;
	public PreferenceScreen remoteInfoScreen = null;
	public ListPreference remoteSingleClickPref = null;
	public ListPreference remoteDoubleClickPref = null;
	public ListPreference remoteTripleClickPref = null;
	
	public ListPreference contRecPref = null;
	
	public MultilineCheckBoxPreference autoHapticPref = null;
	public MultilineCheckBoxPreference avlPref = null;
	
	public PreferenceCategory generalCategory = null;
	public PreferenceCategory connectionCategory = null;
	public PreferenceCategory visualCategory = null;
	public PreferenceCategory accountsCategory = null;
	
	public MultilineCheckBoxPreference nowPlayingFullPref = null;
	public CheckBoxPreference allowChatPref = null;
	public CheckBoxPreference extraMetaVisualsPref = null;
	
	public PreferenceScreen contactScreen = null;
	public PreferenceScreen aboutScreen = null;
	public PreferenceScreen siteScreen = null;
	public PreferenceScreen policyScreen = null;
	public PreferenceScreen usageScreen = null;
	public PreferenceScreen faqScreen = null;
	public PreferenceScreen featuresScreen = null;
	public PreferenceScreen playServicesScreen = null;
	public PreferenceScreen appDoctorPref = null;
	public ListPreference languagePref = null;
	
	public CheckBoxPreference autoPlayPref = null;
	public CheckBoxPreference allowCellularPref = null;
	public PreferenceScreen advConnScreen = null;
	
	public CheckBoxPreference lowMemoryPref = null;
	public CheckBoxPreference recOptPref = null;
	public CheckBoxPreference afterCallPref = null;
	public CheckBoxPreference downVisualsPref = null;
	public CheckBoxPreference ignoreFocusPref = null;
	public MultilineCheckBoxPreference afterNotifPref = null;
	public CheckBoxPreference allowRepeatPref = null;
	public ListPreference scanDurationPref = null;
	public ListPreference searchProviderPref = null;
	public ListPreference streamQualityPref = null;
	public ListPreference bufferPref = null;
	public MultilineCheckBoxPreference smartRetryPref = null;
	public MultilineCheckBoxPreference smartRetryRecPref = null;
	public ListPreference smartRetryDurationPref = null;
	public MultilineCheckBoxPreference smartRetrySoundPref = null;
	
	public PreferenceScreen quotaScreen = null;
	public PreferenceScreen headsetScreen = null;
	public CheckBoxPreference headsetPlayPref = null;
	public CheckBoxPreference headsetUnplugPref = null;
	public CheckBoxPreference headsetVolPref = null;
	public MultilineCheckBoxPreference headsetBtPref = null;
	
	
	/**
	 * Creation time, used by uniqueOwnerIdentification to tell instances apart.
	 */
	public long instanceId = Clock.now();
	
	
	public static boolean onNowPlayingFullChanged(Preference preference, Object newValue) {
		String message = " ov yeah -> " + newValue;
		AppSettings.getInstance().put("nowplfull", newValue, true);
		RdyEventBus.getInstance().post(RdyEventBus.RdyEventType.NOWPLFULL_CHANGED, newValue);
		return true;
	}
	
	public static boolean onRlvPrefChanged(Preference preference, Object newValue) {
		String message = " ov yeah -> " + newValue;
		return true;
	}
	
	public final CheckBoxPreference newCheckBoxPreference()
	{
		CheckBoxPreference p = new CheckBoxPreference(t(), null);
		p.t = false;
		p.X(false);
		return p;
	}
	
	public final ListPreference newListPreference()
	{
		ListPreference p = new ListPreference(t(), null);
		p.X(false);
		p.t = false;
		return p;
	}
	
	public final MultilineCheckBoxPreference newMultilineCheckBoxPreference()
	{
		MultilineCheckBoxPreference p = new MultilineCheckBoxPreference(t(), null);
		p.X(false);
		p.t = false;
		return p;
	}
	
	/**
	 * Builds the whole settings tree in code and registers this fragment on the event bus. Every
	 * preference field is assigned here, and onRdyEventHappened relies on them being non-null. The
	 * only exception is autoHapticPref, which exists only on Samsung devices.
	 */
	public final PreferenceScreen createSettingsScreen()
	{				
		final Context context = q();
		final PreferenceScreen root = createScreen();
		root.Y("pref_root");
		root.d0(AppInfo.getText("SectionSettings"));
		

		
		generalCategory = new PreferenceCategory(context, null);
		generalCategory.Y("pref_catgeneral");
		generalCategory.X(false);
		generalCategory.d0( AppInfo.getText("SettingsGeneral"));
		root.g0(generalCategory);

		
		connectionCategory = new PreferenceCategory(context, null);
		connectionCategory.Y("pref_catconnection");
		connectionCategory.X(false);
		connectionCategory.d0(AppInfo.getText("SettingsConnection"));
		root.g0(connectionCategory);
		

		visualCategory = new PreferenceCategory(context, null);
		visualCategory.X(false);
		visualCategory.Y("pref_catvisual");
		visualCategory.d0(AppInfo.getText("SettingsVisual"));
		root.g0(visualCategory);
		
		
		accountsCategory = new PreferenceCategory(context, null);
		accountsCategory.X(false);
		accountsCategory.Y("pref_cataccounts");
		accountsCategory.d0(AppInfo.getText("AccountSettings"));
		root.g0(accountsCategory);
		
		
		String verName = "";
		try {
			verName = "" + AppHolder.instance.context.getPackageManager().getPackageInfo(AppHolder.getInstance().getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		aboutScreen = createScreen();
		aboutScreen.Y("pref_aboutscreen");
		aboutScreen.X(false);
		
		aboutScreen.d0(AppInfo.getText("AboutRadyo"));
		// The version name may stay empty if the package lookup above throws. The summary is still
		// shown, just without a version.
		aboutScreen.c0(AppInfo.getText("AboutVersion") + " " + verName + "   (2009-2020 www.product-live.example)");
		generalCategory.g0(aboutScreen);
		// Refreshes the Play Services status summary every time About is opened. Returning false
		// leaves the default click handling in place.
		aboutScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				try {
					int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
					playServicesScreen.c0(GooglePlayServicesUtil.getErrorString(code));
				}
				catch (Exception ex) {}
				return false;
			}
		};			
		
		contactScreen = createScreen();
		contactScreen.Y("pref_about_contact");
		contactScreen.d0(AppInfo.getText("AboutContactForm"));
		aboutScreen.g0(contactScreen);
		contactScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				RadyoTrek.logEvent("settings_visit", "target", "about_contact");
				Intent intent = new Intent(context, ActivityContactForm.class);
				I0(intent);
				return false;
			}
		};			
		
		siteScreen = createScreen();
		siteScreen.Y("pref_sitescreen");
		siteScreen.d0(AppInfo.getText("AboutWebSite"));
		siteScreen.c0("www.mobile-app.example");
		aboutScreen.g0(siteScreen);
		siteScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				String url = "";
 
				// Only the language code "tr" gets the Turkish page; every other language uses the
				// default page.
				if(AppInfo.getInstance().languageCode.equals("tr"))	{
					url = "http://www.mobile-app.example/tr/?ref=rabout#about";
				}
				else {
					url = "http://www.mobile-app.example/?ref=rabout#about";
				}
				RadyoTrek.logEvent("settings_visit", "target", "about_site");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				// FLAG_ACTIVITY_NEW_TASK lets the browser start in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				I0(intent);
				return false;
			}
		};			

		
		policyScreen = createScreen();
		policyScreen.Y("pref_policy");
		policyScreen.d0(AppInfo.getText("AboutPrivacyPolicy"));
		aboutScreen.g0(policyScreen);
		policyScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				RadyoTrek.logEvent("settings_visit", "target", "about_privacy_policy");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.mobile-app.example/tr/gizlilik?ref=rprivacy#privacy";
				else						url = "http://www.mobile-app.example/privacy-policy?ref=rprivacy#privacy";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				I0(intent);
				return false;
			}
		};			

		
		usageScreen = createScreen();
		usageScreen.Y("pref_terms");
		usageScreen.d0(AppInfo.getText("AboutUsage"));
		aboutScreen.g0(usageScreen);
		usageScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				RadyoTrek.logEvent("settings_visit", "target", "about_usage");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.desktop-app.example/tr/kullanim?ref=rusage#usage";
				else						url = "http://www.desktop-app.example/usage?ref=rusage#usage";
				Intent i = new Intent(Intent.ACTION_VIEW, 
	                      Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				I0(i);
				return false;
			}
		};			
		
		faqScreen = createScreen();
		faqScreen.Y("pref_faq");
		faqScreen.d0(AppInfo.getText("AboutFaq"));
		aboutScreen.g0(faqScreen);
		faqScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				RadyoTrek.logEvent("settings_visit", "target", "about_faq");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.desktop-app.example/tr/sss?ref=rfaq#faq";
				else						url = "http://www.desktop-app.example/faq?ref=rfaq#faq";
				Intent i = new Intent(Intent.ACTION_VIEW, 
	                      Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				I0(i);
				return false;
			}
		};	
		
		featuresScreen = createScreen();
		featuresScreen.Y("pref_features");
		featuresScreen.d0(AppInfo.getText("AboutFeatures"));
		aboutScreen.g0(featuresScreen);
		featuresScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				RadyoTrek.logEvent("settings_visit", "target", "about_features");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.desktop-app.example/tr/ozellikler?ref=rfeatures#features";
				else						url = "http://www.desktop-app.example/features?ref=rfeatures#features";
				Intent i = new Intent(Intent.ACTION_VIEW, 
	                      Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				I0(i);
				return false;
			}
		};			
		
		playServicesScreen = createScreen();
		playServicesScreen.Y("pref_playservices");
		playServicesScreen.d0(AppInfo.getText("AboutPlayServices"));
		aboutScreen.g0(playServicesScreen);
		playServicesScreen.g = new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				RadyoTrek.logEvent("settings_visit", "target", "about_play_services");
				try {
					int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
					playServicesScreen.c0(GooglePlayServicesUtil.getErrorString(code));
					
					// Only a user-recoverable failure shows the Play Services dialog. Success, or
					// an unrecoverable code, leaves just the summary updated.
					if (code != ConnectionResult.SUCCESS) {
						if (GooglePlayServicesUtil.isUserRecoverableError(code)) {
							// 9000 is the request code passed to the error dialog for its result.
							Dialog dialog = GooglePlayServicesUtil.getErrorDialog(code, q(), 9000);
							dialog.show();		
						}
					}
				}
				catch (Exception ex) {}
				return false;
			}
		};

		nowPlayingFullPref = newMultilineCheckBoxPreference();
		nowPlayingFullPref.Y("pref_nowpfullscreen");
		nowPlayingFullPref.X(false);
		nowPlayingFullPref.d0(AppInfo.getText("nowplfullTitle"));
		nowPlayingFullPref.c0(AppInfo.getText("nowplfullDesc"));
		// The handler saves the value and then posts NOWPLFULL_CHANGED, so listeners read an
		// already-persisted setting.
		nowPlayingFullPref.f = RadioSettingsFragment::onNowPlayingFullChanged;

		
		
		// The full now-playing option is shown as checked whenever MiniPlayerView.nextButton()
		// returns false.
		nowPlayingFullPref.V(!MiniPlayerView.nextButton());
		
		
		generalCategory.g0(nowPlayingFullPref);
		
		appDoctorPref = createScreen();
		appDoctorPref.Y("pref_appdoctor");
		appDoctorPref.d0(AppInfo.getText("AppDoctor"));
		appDoctorPref.c0(AppInfo.getText("AppDoctorDesc"));
		appDoctorPref.a0(new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				RadyoTrek.logEvent("settings_visit", "target", "app_doctor");
				showDoctorDialog(RadioSettingsFragment.this, 0, 0);
				return false;
			}
		});
		generalCategory.g0(appDoctorPref);
		
		languagePref = newListPreference();
		languagePref.Y("pref_language");
		languagePref.X(false);
		languagePref.j0(new String[] {"English", "T\u00fcrk\u00e7e"});
		languagePref.k0(new String[] {"en", "tr"});
		
		languagePref.g0(AppInfo.getText("Language"));
		languagePref.d0(AppInfo.getText("Language"));
		languagePref.V(AppInfo.getInstance().getSelectedLanguageCode());
		languagePref.c0(AppInfo.getInstance().getCurrentLanguage().getName());
		languagePref.Z(new Preference.c() {
			
			@Override
			public boolean a(Preference preference, Object newValue) {
				final AppInfo inf = AppInfo.getInstance();
				final String valueStr = (String)newValue;
				
				// An unsupported code returns false, which rejects the change so the list keeps
				// its old selection.
				if (!inf.isSupportedLanguage(valueStr))
					return false;
				
				RadyoTrek.logEvent("settings_set_value", "language", valueStr);
				// The summary is not updated here. The LANGUAGE_CHANGED handler refreshes every
				// label, including this one.
				AppInfo.getInstance().setLanguage(valueStr);
				
				return true;
			}
		});
		
		generalCategory.g0(languagePref);
		
		searchProviderPref = newListPreference();
		searchProviderPref.Y("pref_searchprovider");
		searchProviderPref.X(false);
		searchProviderPref.j0(new String[] { "Bing", "Google" });
		searchProviderPref.k0(new String[] { "Bing", "Google" });
		
		
		searchProviderPref.g0(AppInfo.getText("SearchProvider"));
		searchProviderPref.d0(AppInfo.getText("SearchProvider"));
		searchProviderPref.V(AppSettings.getSearchProvider());
		searchProviderPref.c0(AppSettings.getSearchProvider());
		searchProviderPref.Z(new Preference.c() {

			@Override
			public boolean a(Preference preference, Object newValue) {
				searchProviderPref.c0((String)newValue);				
				AppSettings.getInstance()
					.put("searchProvider", newValue, true);
				return true;
			}
		});
		
		generalCategory.g0(searchProviderPref);
		
		
		allowChatPref = newCheckBoxPreference();
		allowChatPref.Y("pref_allowchat");
		allowChatPref.d0(AppInfo.getText("SettingsAllowChat"));
		allowChatPref.X(false);
		allowChatPref.c0(AppInfo.getText("SettingsAllowChatDesc"));
		
		allowChatPref.V(AppSettings.getInstance().getBoolean("AllowChat", true));
		allowChatPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AllowChat", newValue, true);
				return true;
			}
		});
		
		generalCategory.g0(allowChatPref);
		
		
		// The auto-haptic option exists only on Samsung devices. autoHapticPref stays null
		// elsewhere, so every use of it must check for null.
		if(DeviceUtils.isSamsung()) {
			autoHapticPref = newMultilineCheckBoxPreference();
			autoHapticPref.Y("pref_autohaptic");
			autoHapticPref.X(false);
			autoHapticPref.d0(AppInfo.getText("preventAutoHapticTitle"));
			autoHapticPref.c0(AppInfo.getText("preventAutoHapticDesc"));
			autoHapticPref.Z(new Preference.c() {
			
				@Override
				public boolean a(Preference preference, Object newValue) {
					String message = " ov yeah -> " + newValue;
					// When the option is turned on during playback, reverb is disabled
					// immediately. Turning it off only saves the flag.
					if((Boolean)newValue) {
						try {
							RadioStationManager svc = RadioStationManager.getInstance();
							if(svc.isServicePlaying())
								DeviceUtils.setReverbEnabled(AppHolder.instance.context, false);
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					AppSettings.getInstance()
						.put("preventAutoHaptic", newValue, true);
					return true;
				}
			});
			
			autoHapticPref.V(AppSettings.getInstance().getBoolean("preventAutoHaptic", false));
			generalCategory.g0(autoHapticPref);
		}
		
		
		avlPref = newMultilineCheckBoxPreference();
		avlPref.Y("pref_avl");
		avlPref.X(false);
		avlPref.d0(AppInfo.getText("avlTitle"));
		avlPref.c0(AppInfo.getText("avlDesc"));
		avlPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("avl", newValue, true);
				// The value is saved before AVL_CHANGED is posted, so subscribers reading settings
				// see the new value.
				RdyEventBus.getInstance().post(RdyEventBus.RdyEventType.AVL_CHANGED, newValue);
				return true;
			}
		});
		
		avlPref.V(AppSettings.getInstance().getBoolean("avl", false));
		generalCategory.g0(avlPref);
		
		remoteScreen = createScreen();
		remoteScreen.Y("pref_remote");
		remoteScreen.d0(AppInfo.getText("RemoteActionMainTitle"));
		generalCategory.g0(remoteScreen);
		
		remoteInfoScreen = createScreen();
		remoteInfoScreen.Y("pref_remoteinfo");
		remoteInfoScreen.d0(AppInfo.getText("RemoteActionDescTitle"));
		remoteScreen.g0(remoteInfoScreen);
		remoteInfoScreen.a0(new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				AlertDialog.Builder bld = new AlertDialog.Builder(context);
				bld.setTitle(AppInfo.getText("RemoteActionDescTitle"));
				bld.setMessage(AppInfo.getText("RemoteActionDescContent"));
				bld.setNeutralButton(AppInfo.getText("OK"), null);
				bld.setCancelable(true);
				// infoDialog is kept so j0 can dismiss it when state is saved.
				infoDialog = bld.create();
				// This shows a second dialog built from the same builder, so the instance stored
				// in infoDialog is not the one on screen. This also happens in the Twitter and
				// doctor dialogs.
				bld.show();
				return false;
			}
		});
		
		
		String[] remoteActions = RadioActions.getLabels();
		String[] remoteValues = RadioActions.getValues();
		
		remoteSingleClickPref = newListPreference();
		remoteSingleClickPref.Y("pref_remotesingle");
		remoteSingleClickPref.X(false);
		// A negative stored value means unset and falls back to PLAYPAUSE. The same rule applies
		// to double click (NEXT) and triple click (SCAN) below.
		int remoteSingle = AppSettings.getInstance().getInt("RemoteSingleClick");
		if(remoteSingle < 0)
			remoteSingle = RadioActions.Action.REMOTE_RADIO_ACTION_PLAYPAUSE.getValue();
		
		remoteSingleClickPref.j0(remoteActions);
		remoteSingleClickPref.k0(remoteValues);
		remoteSingleClickPref.g0(AppInfo.getText("RemoteActionInfoTitle"));
		remoteSingleClickPref.d0(AppInfo.getText("RemoteSingleClickTitle"));
		remoteSingleClickPref.V("" + remoteSingle);
		remoteSingleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(remoteSingle)));
		remoteSingleClickPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				// List values are strings. They are parsed to int because the setting is stored as
				// an int. A value that is not numeric would throw here.
				int rem = Integer.parseInt((String)newValue);
				remoteSingleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(rem)));
				AppSettings.getInstance()
					.put("RemoteSingleClick", rem, true);
				return true;
			}
		});
		remoteScreen.g0(remoteSingleClickPref);
		
		remoteDoubleClickPref = newListPreference();
		remoteDoubleClickPref.Y("pref_remotedouble");
		remoteDoubleClickPref.X(false);
		int remoteDouble = AppSettings.getInstance().getInt("RemoteDoubleClick");
		if(remoteDouble < 0)
			remoteDouble = RadioActions.Action.REMOTE_RADIO_ACTION_NEXT.getValue();
		remoteDoubleClickPref.j0(remoteActions);
		remoteDoubleClickPref.k0(remoteValues);
		remoteDoubleClickPref.g0(AppInfo.getText("RemoteActionInfoTitle"));
		remoteDoubleClickPref.d0(AppInfo.getText("RemoteDoubleClickTitle"));
		remoteDoubleClickPref.V("" + remoteDouble);
		remoteDoubleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(remoteDouble)));
		remoteDoubleClickPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				int rem = Integer.parseInt((String)newValue);
				remoteDoubleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(rem)));
				AppSettings.getInstance()
					.put("RemoteDoubleClick", rem, true);
				return true;
			}
		});
		remoteScreen.g0(remoteDoubleClickPref);
		
		remoteTripleClickPref = newListPreference();
		remoteTripleClickPref.Y("pref_remotetriple");
		remoteTripleClickPref.X(false);
		int remoteTriple = AppSettings.getInstance().getInt("RemoteTripleClick");
		if(remoteTriple < 0)
			remoteTriple = RadioActions.Action.REMOTE_RADIO_ACTION_SCAN.getValue();
		remoteTripleClickPref.j0(remoteActions);
		remoteTripleClickPref.k0(remoteValues);
		remoteTripleClickPref.g0(AppInfo.getText("RemoteActionInfoTitle"));
		remoteTripleClickPref.d0(AppInfo.getText("RemoteTripleClickTitle"));
		remoteTripleClickPref.V("" + remoteTriple);
		remoteTripleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(remoteTriple)));
		remoteTripleClickPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				int rem = Integer.parseInt((String)newValue);
				remoteTripleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(rem)));
				AppSettings.getInstance()
					.put("RemoteTripleClick", rem, true);
				return true;
			}
		});
		remoteScreen.g0(remoteTripleClickPref);
		
		
		String[] urec = new String[]{ AppInfo.getText("URecPlaybackBackwards"), AppInfo.getText("Off"), AppInfo.getText("URecPlaybackForwards") };
		// The stored setting is -1, 0 or 1, matching getRecPlaybackLabel: backwards, off and
		// forwards.
		String[] urecv = new String[]{ "-1", "0", "1" };
		
		contRecPref = newListPreference();
		contRecPref.Y("pref_contrec");
		contRecPref.X(false);
		int rec = AppSettings.getInstance().getInt("URecPlayback");
		// Anything below -1, such as an unset sentinel, becomes 0 ("Off"). Values above 1 are not
		// clamped.
		if(rec < -1)
			rec = 0;
		
		
		contRecPref.j0(urec);
		contRecPref.k0(urecv);
		contRecPref.g0(AppInfo.getText("URecPlaybackHeader"));
		contRecPref.d0(AppInfo.getText("URecPlaybackHeader"));
		contRecPref.V("" + rec);
		contRecPref.c0(AppInfo.getText("URecPlaybackDesc") + "\n\n" + getRecPlaybackLabel(rec));
		contRecPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				int rec = Integer.parseInt((String)newValue);
				contRecPref.c0(AppInfo.getText("URecPlaybackDesc") + "\n\n" + getRecPlaybackLabel(rec));
				AppSettings.getInstance()
					.put("URecPlayback", rec, true);
				return true;
			}
		});
		generalCategory.g0(contRecPref);
		
		headsetScreen = createScreen();
		headsetScreen.Y("pref_headset");
		headsetScreen.d0(AppInfo.getText("SettingsHeadset"));
		generalCategory.g0(headsetScreen);

		
		// afterNotifPref is added to the general category, not the headset screen, even though it
		// is built amid the headset items.
		afterNotifPref = newMultilineCheckBoxPreference();
		afterNotifPref.Y("pref_afterradyonotif");
		afterNotifPref.d0(AppInfo.getText("AfterRadyoNotification"));
		afterNotifPref.c0(AppInfo.getText("AfterRadyoNotificationDesc"));
		afterNotifPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AfterRadyoNotification", newValue, true);
				return true;
			}
		});
		
		afterNotifPref.V(AppSettings.getInstance().getBoolean("AfterRadyoNotification", true));
		generalCategory.g0(afterNotifPref);
		
		
		headsetUnplugPref = newCheckBoxPreference();
		headsetUnplugPref.Y("pref_headsetunplug");
		headsetUnplugPref.d0(AppInfo.getText("SettingsHeadsetStopConn"));
		headsetUnplugPref.V(AppSettings.getInstance().getBoolean("StopOnHeadsetUnplug", false));
		headsetUnplugPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("StopOnHeadsetUnplug", newValue, true);
				return true;
			}
		});
		headsetScreen.g0(headsetUnplugPref);
		
		
		headsetVolPref = newCheckBoxPreference();
		headsetVolPref.Y("pref_headsetplugvol");
		headsetVolPref.d0(AppInfo.getText("SettingsHeadsetVolDown"));
		headsetVolPref.c0(AppInfo.getText("VolDownOnHeadsetPlugDesc"));
		headsetVolPref.V(AppSettings.getInstance().getBoolean("VolDownOnHeadsetPlug", true));
		headsetVolPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("VolDownOnHeadsetPlug", newValue, true);
				return true;
			}
		});
		headsetScreen.g0(headsetVolPref);
		
		headsetPlayPref = newCheckBoxPreference();
		headsetPlayPref.Y("pref_headsetplugplay");
		headsetPlayPref.d0(AppInfo.getText("SettingsHeadsetRePlay"));
		headsetPlayPref.c0(AppInfo.getText("SettingsHeadsetRePlayDesc"));
		headsetPlayPref.V(AppSettings.getInstance().getBoolean("PlayOnHeadsetPlug", false));
		headsetPlayPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("PlayOnHeadsetPlug", newValue, true);
				return true;
			}
		});
		headsetScreen.g0(headsetPlayPref);
		
		headsetBtPref = newMultilineCheckBoxPreference();
		headsetBtPref.Y("pref_headsetplugbtd");
		headsetBtPref.d0(AppInfo.getText("SettingsHeadsetBTDetection"));
		headsetBtPref.c0(AppInfo.getText("SettingsHeadsetBTDetectionDesc"));
		headsetBtPref.V(AppSettings.getInstance().getBoolean("HeadsetBTDetection", false));
		headsetBtPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("HeadsetBTDetection", newValue, true);
				return true;
			}
		});
		headsetScreen.g0(headsetBtPref);
		

		ignoreFocusPref = newCheckBoxPreference();
		ignoreFocusPref.Y("pref_ignafocus");
		ignoreFocusPref.d0(AppInfo.getText("AdvIgnoreAudioFocusMode"));
		ignoreFocusPref.c0(AppInfo.getText("AdvIgnoreAudioFocusModeDesc"));
		ignoreFocusPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AdvIgnoreAudioFocus", newValue, true);
				return true;
			}
		});
		
		ignoreFocusPref.V(AppSettings.getInstance().getBoolean("AdvIgnoreAudioFocus", false));
		connectionCategory.g0(ignoreFocusPref);
		
		autoPlayPref = newMultilineCheckBoxPreference();
		autoPlayPref.Y("pref_autoplay");
		autoPlayPref.X(false);
		autoPlayPref.d0(AppInfo.getText("autoplayLastStation"));
		autoPlayPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("autoplayLastStation", newValue, true);
				return true;
			}
		});
		
		autoPlayPref.V(AppSettings.getInstance().getBoolean("autoplayLastStation", true));
		connectionCategory.g0(autoPlayPref);
		
		allowCellularPref = newCheckBoxPreference();
		allowCellularPref.Y("pref_allowcell");
		allowCellularPref.d0(AppInfo.getText("AllowCellular"));
		allowCellularPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("allowCellularUsage", newValue, true);
				return true;
			}
		});
		
		allowCellularPref.V(AppSettings.getInstance().getBoolean("allowCellularUsage", true));
		connectionCategory.g0(allowCellularPref);
		

		streamQualityPref = newListPreference();
		streamQualityPref.Y("pref_streamquality");
		int streamQ = AppSettings.getInstance().getInt("StreamQuality");
		// An unset or negative quality defaults to 2, the medium entry among "1", "2" and "3".
		if(streamQ < 0)
			streamQ = 2;
		streamQualityPref.j0(new String[] { AppInfo.getText("StreamQualityLow"), AppInfo.getText("StreamQualityMedium"), AppInfo.getText("StreamQualityHigh")});
		streamQualityPref.k0(new String[] { "1", "2", "3"});
		streamQualityPref.g0(AppInfo.getText("SettingsStreamQuality"));
		streamQualityPref.d0(AppInfo.getText("SettingsStreamQuality"));
		streamQualityPref.V("" + streamQ);
		streamQualityPref.c0(Preconditions2.streamQualityLabel(streamQ));
		streamQualityPref.Z(new Preference.c() {

			@Override
			public boolean a(Preference preference, Object newValue) {				
				int sq = Integer.parseInt((String)newValue);
				streamQualityPref.c0(Preconditions2.streamQualityLabel(sq));
				AppSettings.getInstance()
					.put("StreamQuality", sq, true);
				return true;
			}
		});
		
		connectionCategory.g0(streamQualityPref);
		
		
		scanDurationPref = newListPreference();
		scanDurationPref.Y("pref_scanduration");
		int sd = AppSettings.getInstance().getInt("ScanDuration");
		// A duration below 1 defaults to 8 seconds, the first entry. The values are in seconds, as
		// the " s" summary shows.
		if(sd < 1)
			sd = 8;
		scanDurationPref.j0(new String[] { "8", "16", "24", "32", "40", "48", "56"});
		scanDurationPref.k0(new String[] { "8", "16", "24", "32", "40", "48", "56"});
		scanDurationPref.g0(AppInfo.getText("ScanDuration"));
		scanDurationPref.d0(AppInfo.getText("ScanDuration"));
		scanDurationPref.V("" + sd);
		scanDurationPref.c0(sd + " s");
		scanDurationPref.Z(new Preference.c() {

			@Override
			public boolean a(Preference preference, Object newValue) {				
				int sd = Integer.parseInt((String)newValue);
				scanDurationPref.c0(sd + " s");
				AppSettings.getInstance()
					.put("ScanDuration", sd, true);
				return true;
			}
		});
		
		connectionCategory.g0(scanDurationPref);
		
		quotaScreen = createScreen();
		quotaScreen.Y("pref_quotascreen");
		quotaScreen.d0(AppInfo.getText("QuotaControl"));
		connectionCategory.g0(quotaScreen);
		quotaScreen.a0(new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				Dialog dlg = new QuotaDialog(context);
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				dlg.getWindow().setGravity(Gravity.TOP);
				dlg.show();
				return false;
			}
		});
		

		
		advConnScreen = createScreen();
		advConnScreen.Y("pref_advconn");
		advConnScreen.d0(AppInfo.getText("AdvancedConnectionSettings"));
		connectionCategory.g0(advConnScreen);
		
		
		lowMemoryPref = newCheckBoxPreference();
		lowMemoryPref.Y("pref_lowmem");
		lowMemoryPref.d0(AppInfo.getText("AdvLowMemoryMode"));
		lowMemoryPref.c0(AppInfo.getText("AdvLowMemoryModeDesc"));
		lowMemoryPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AdvLowMemoryMode", newValue, true);
				RadioStationManager.getInstance().setLowMemoryMode((Boolean)newValue);
				return true;
			}
		});
		
		lowMemoryPref.V(AppSettings.getInstance().getBoolean("AdvLowMemoryMode", false));
		advConnScreen.g0(lowMemoryPref);
		
		
		recOptPref = newCheckBoxPreference();
		recOptPref.Y("pref_recopt");
		recOptPref.d0(AppInfo.getText("AdvRecOptTitle"));
		recOptPref.c0(AppInfo.getText("AdvRecOptDesc"));
		recOptPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("recopt", newValue, true);
				return true;
			}
		});
		
		recOptPref.V(AppSettings.getInstance().getBoolean("recopt", true));
		advConnScreen.g0(recOptPref);
		
		afterCallPref = newMultilineCheckBoxPreference();
		afterCallPref.Y("pref_aftercall");
		afterCallPref.X(false);
		afterCallPref.d0(AppInfo.getText("AdvAfterCallReconnect"));
		afterCallPref.c0(AppInfo.getText("AdvAfterCallReconnectDesc"));
		afterCallPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AdvAfterCallReconnect", newValue, true);
				return true;
			}
		});
		
		afterCallPref.V(AppSettings.getInstance().getBoolean("AdvAfterCallReconnect", true));
		advConnScreen.g0(afterCallPref);
		
		
		bufferPref = newListPreference();
		bufferPref.Y("pref_buff");
		final String[] buffDurationsValue = new String[] { "0", "3", "6", "9"};
		
		final String[] buffDurationsLabel = new String[] { 
				BufferDurations.getLabel(buffDurationsValue[0]),
				BufferDurations.getLabel(buffDurationsValue[1]),
				BufferDurations.getLabel(buffDurationsValue[2]),
				BufferDurations.getLabel(buffDurationsValue[3])
		};

		bufferPref.j0(buffDurationsLabel);
		bufferPref.k0(buffDurationsValue);
		bufferPref.g0(AppInfo.getText("AdvBuffering"));
		bufferPref.d0(AppInfo.getText("AdvBuffering"));

		
		String bd = AppSettings.getInstance().getString("AdvBuffering");
		// A null or empty buffering value falls back to "0", the first entry.
		if(bd == null || bd.length() < 1)
			bd = buffDurationsValue[0];
		bufferPref.V(bd);
		bufferPref.Z(new Preference.c() {

			@Override
			public boolean a(Preference preference, Object newValue) {
				AppSettings.getInstance()
					.put("AdvBuffering", newValue, true);
				
				bufferPref.c0(BufferDurations.getLabel((String)newValue));
				
				// The service update is best effort. A failure is only printed, and the setting
				// remains saved.
				try {
					RadioStationManager svc = RadioStationManager.getInstance();
					
					svc.setInitialBufferDuration(BufferDurations.getDuration((String)newValue));
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				
				return true;
			}
		});
		
		bufferPref.c0(BufferDurations.getLabel(bd));
		advConnScreen.g0(bufferPref);
		
		

		smartRetryPref = newMultilineCheckBoxPreference();
		smartRetryPref.Y("pref_smartretry");
		smartRetryPref.X(false);
		smartRetryPref.d0(AppInfo.getText("smartRetry"));
		smartRetryPref.c0(AppInfo.getText("smartRetryDesc"));
		smartRetryPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("smartRetry", newValue, true);				
				return true;
			}
		});
		
		smartRetryPref.V(AppSettings.getInstance().getBoolean("smartRetry", true));
		advConnScreen.g0(smartRetryPref);
		
		smartRetryDurationPref = newListPreference();
		smartRetryDurationPref.Y("pref_smartretryduration");
		int srd = AppSettings.getInstance().getInt("SmartRetryDuration");
		// A duration below 1 defaults to 15 seconds.
		if(srd < 1)
			srd = 15;
		smartRetryDurationPref.j0(new String[] { "15 s", "30 s", "60 s", "120 s", "300 s", "600 s", AppInfo.getText("SmartRetryDurationUntilPossible")});
		// Integer.MAX_VALUE stands for "until possible". Every summary path checks for it and
		// shows the translated text instead of seconds.
		smartRetryDurationPref.k0(new String[] { "15", "30", "60","120", "300", "600", "" + Integer.MAX_VALUE});
		smartRetryDurationPref.g0(AppInfo.getText("SmartRetryDuration"));
		smartRetryDurationPref.d0(AppInfo.getText("SmartRetryDuration"));
		smartRetryDurationPref.V("" + srd);
		if(srd == Integer.MAX_VALUE)
			smartRetryDurationPref.c0(AppInfo.getText("SmartRetryDurationUntilPossible"));
		else
			smartRetryDurationPref.c0(srd + " s");
		smartRetryDurationPref.Z(new Preference.c() {

			@Override
			public boolean a(Preference preference, Object newValue) {				
				int sd = Integer.parseInt((String)newValue);
				if(sd == Integer.MAX_VALUE)
					smartRetryDurationPref.c0(AppInfo.getText("SmartRetryDurationUntilPossible"));
				else
					smartRetryDurationPref.c0(sd + " s");
				AppSettings.getInstance()
					.put("SmartRetryDuration", sd, true);
				return true;
			}
		});
		
		advConnScreen.g0(smartRetryDurationPref);
		
		smartRetrySoundPref = newMultilineCheckBoxPreference();
		smartRetrySoundPref.X(false);
		smartRetrySoundPref.Y("pref_smartretrysound");
		smartRetrySoundPref.d0(AppInfo.getText("SmartRetrySound"));
		smartRetrySoundPref.c0(AppInfo.getText("SmartRetrySoundDesc"));
		smartRetrySoundPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				// A preview sound plays only when the option is turned on. The player releases
				// itself when playback completes.
				if((Boolean)newValue) {
					final MediaPlayer mp = MediaPlayer.create(AppHolder.instance.context, R.raw.smart_retry);
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			            public void onCompletion(MediaPlayer mp) {
			                mp.release();
			            }

			        });
					mp.seekTo(0);
					mp.start();
				}
				AppSettings.getInstance()
					.put("SmartRetrySound", newValue, true);
				return true;
			}
		});
		
		smartRetrySoundPref.V(AppSettings.getInstance().getBoolean("SmartRetrySound", true));
		advConnScreen.g0(smartRetrySoundPref);

		smartRetryRecPref = newMultilineCheckBoxPreference();
		smartRetryRecPref.Y("pref_smartretryrec");
		smartRetryRecPref.d0(AppInfo.getText("smartRetryRec"));
		smartRetryRecPref.c0(AppInfo.getText("smartRetryRecDesc"));
		smartRetryRecPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("smartRetryRec", newValue, true);				
				return true;
			}
		});
		
		smartRetryRecPref.V(AppSettings.getInstance().getBoolean("smartRetryRec", true));
		advConnScreen.g0(smartRetryRecPref);
		
		downVisualsPref = newCheckBoxPreference();
		downVisualsPref.Y("pref_downvisuals");
		downVisualsPref.d0(AppInfo.getText("fetchMediaArt"));
		downVisualsPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("fetchMediaArt", newValue, true);
				return true;
			}
		});
		
		downVisualsPref.V(AppSettings.getInstance().getBoolean("fetchMediaArt", true));
		visualCategory.g0(downVisualsPref);
		
		extraMetaVisualsPref = newCheckBoxPreference();
		extraMetaVisualsPref.Y("pref_extrametavisuals");
		extraMetaVisualsPref.d0(AppInfo.getText("AllowMetaArtwork"));
		extraMetaVisualsPref.c0(AppInfo.getText("AllowMetaArtworkDesc"));
		extraMetaVisualsPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AllowMetaArtwork", newValue, true);
				return true;
			}
		});
		
		extraMetaVisualsPref.V(AppSettings.getInstance().getBoolean("AllowMetaArtwork", true));
		visualCategory.g0(extraMetaVisualsPref);
		
		allowRepeatPref = newMultilineCheckBoxPreference();
		allowRepeatPref.Y("pref_allowrepeathist");
		allowRepeatPref.d0(AppInfo.getText("allowDuplicateSongHistoryContent"));
		allowRepeatPref.Z(new Preference.c() {
		
			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("allowDuplicateSongHistoryContent", newValue, true);				
				return true;
			}
		});
		
		allowRepeatPref.V(AppSettings.getInstance().getBoolean("allowDuplicateSongHistoryContent", true));
		visualCategory.g0(allowRepeatPref);
		

		twitterPref = new CustomPrefButton(context);
		twitterPref.Y("pref_twitter");
		twitterPref.X(false);
		twitterPref.d0("Twitter");
		updateTwitterStatus();
		twitterPref.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logging out clears the in-memory client fields and the four stored token keys,
				// then saves. When no client is set, only the labels are reset.
				if(SocialManager.getInstance().isTwitterLoggedIn())
				{									
					SocialManager social = SocialManager.getInstance();
					if (social.twitterClient != null) {
						social.twitterClient = null;
						social.twitterToken = null;
						social.twitterScreenName = null;
						social.twitterUserId = null;
						AppSettings.getInstance().remove("twitterToken");
						AppSettings.getInstance().remove("twitterTokenSecret");
						AppSettings.getInstance().remove("twitterUserId");
						AppSettings.getInstance().remove("twitterScreenName");
						AppSettings.getInstance().save();
						DebugFlags.enabled.booleanValue();
					}
					else {
						DebugFlags.enabled.booleanValue();
					}
					
					twitterPref.c0(AppInfo.getText("SocialNotLinked"));
					twitterPref.button.setText(AppInfo.getText("AccountLogin"));
				}
				else {					
					AlertDialog.Builder bld = new AlertDialog.Builder(context);
					bld.setMessage(AppInfo.getText("twitterMayFollow"));
					bld.setPositiveButton(AppInfo.getText("Sure"), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The two buttons differ only in this flag. Both start the Twitter
							// login and clear the summary until the status event arrives.
							SocialManager.getInstance().shouldFollowAfterLogin = true;
							SocialManager.getInstance().loginWithTwitter(context);
							twitterPref.c0("");
						}
					});
					
					bld.setNegativeButton(AppInfo.getText("No"), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SocialManager.getInstance().loginWithTwitter(context);
							twitterPref.c0("");
						}
					});
					
					bld.setCancelable(true);
					infoDialog = bld.create();
					bld.show();
				}
				
			}
		});
		
		twitterPref.Z(new Preference.c() {

			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				return true;
			}
		});
		accountsCategory.g0(twitterPref);		
		
		facebookPref = new CustomPrefButton(context);
		facebookPref.Y("pref_fb");
		facebookPref.X(false);
		facebookPref.d0("Facebook");
		facebookPref.Z(new Preference.c() {

			@Override
			public boolean a(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				return true;
			}
		});
		
		updateFbStatus();
		facebookPref.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(SocialManager.getInstance().isFacebookLoggedIn())
				{					
					SocialManager social = SocialManager.getInstance();
					// Facebook logout clears the current access token and profile and turns off
					// express login. It then removes the stored name and id and saves.
					n60 loginManager = n60.a();
					AccessToken.f(null);
					Profile.c(null);
					SharedPreferences.Editor editor = loginManager.c.edit();
					editor.putBoolean("express_login_allowed", false);
					editor.apply();
					social.fbName = null;
					AppSettings.getInstance().remove("fbName");
					AppSettings.getInstance().remove("fbId");
					AppSettings.getInstance().save();
					DebugFlags.enabled.booleanValue();
					facebookPref.c0(AppInfo.getText("SocialNotLinked"));
					facebookPref.button.setText(AppInfo.getText("AccountLogin"));
				}
				else {
					// The status labels are refreshed later through
					// SHARING_ACCOUNT_STATUS_CHANGED.
					SocialManager.getInstance().loginWithFacebook(RadioSettingsFragment.this.q());
					facebookPref.c0("");
				}
			}
		});
		
		accountsCategory.g0(facebookPref);
		
		rlvPref = new CustomPrefButton(context);
		rlvPref.Y("pref_rlv");
		rlvPref.X(false);
		rlvPref.d0("RADYO Live");
		rlvPref.h0(true);
		rlvPref.Z(RadioSettingsFragment::onRlvPrefChanged);
		updateRlvStatus();
		// Both clicking the row and clicking its button open the dashboard.
		rlvPref.a0(new Preference.d() {
			
			@Override
			public boolean a(Preference preference) {
				I0(new Intent(q(), ActivityRlvDashboard.class));
				return false;
			}
		});
		
		rlvPref.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				I0(new Intent(q(), ActivityRlvDashboard.class));
			}
		});
		
		accountsCategory.g0(rlvPref);
		

		// Registration happens on every build of the screen. It is undone only in W through
		// unregister(this).
		RdyEventBus.getInstance().register(this, RdyEventBus.RdyEventType.SHARING_ACCOUNT_STATUS_CHANGED);
		RdyEventBus.getInstance().register(this, RdyEventBus.RdyEventType.LANGUAGE_CHANGED);
		
		
		return root;
	}
	
	/**
	 * Creates an empty nested screen bound to this fragment's preference manager W. It is not yet
	 * attached to a parent.
	 */
	public final PreferenceScreen createScreen() {
		final mh manager = W;
		final PreferenceScreen screen = new PreferenceScreen(t(), null);
		screen.y(manager);
		screen.X(false);

		return screen;
	}
	
	@Override
	public void S(Bundle savedInstanceState) {
		super.S(savedInstanceState);
	}
	

	public final void updateFbStatus() {
		if(SocialManager.getInstance().isFacebookLoggedIn()) {
			facebookPref.button.setText(AppInfo.getText("AccountLogout"));
			facebookPref.c0(SocialManager.getInstance().fbName);
		}
		else {
			facebookPref.button.setText(AppInfo.getText("AccountLogin"));
			facebookPref.c0(AppInfo.getText("SocialNotLinked"));
		}
	}
	
	
	/**
	 * type 0 shows the disclaimer. type 1 asks for a battery optimization exception on API 23 and
	 * later, and only if the app is not already exempt. Any other type, or a type 1 that does not
	 * qualify, falls through to the Wi-Fi sleep check. totalRecs counts recommendations already
	 * made, so that "no recommendations" appears only when the count is still below 1.
	 */
	public static void showDoctorDialog(final RadioSettingsFragment frg, int type, int totalRecs) {	
		final Context ctx = frg.q();
		
		// Returns without doing anything when the fragment has no host, because dialogs need a
		// context.
		if(ctx == null)
			return;
		
		int tot = totalRecs;
		
		if(type == 0) 	{
			AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
			   bld.setTitle(AppInfo.getText("DoctorRecommendation"));
			   bld.setMessage(AppInfo.getText("DoctorDisclaimer"));
		       bld.setNeutralButton(AppInfo.getText("OK"), new DoctorDisclaimerClickListener(frg));
		       
		       bld.setCancelable(true);
		       frg.infoDialog = bld.create();
		       bld.show();
		}
		else if (type == 1 && Build.VERSION.SDK_INT >= 23
				&& !((PowerManager)ctx.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(ctx.getApplicationContext().getPackageName()))	{
        	AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
        	bld.setTitle(AppInfo.getText("DoctorRecommendation"));
        	bld.setMessage(AppInfo.getText("DoctorBatteryExceptionDesc"));
		       bld.setNeutralButton(AppInfo.getText("OK"), new DoctorBatteryClickListener(frg));
		       
		       bld.setCancelable(false);
		       frg.infoDialog = bld.create();
		       bld.show();
        	
		        String pkgName = ctx.getApplicationContext().getPackageName();
		
		        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
		        intent.setData(Uri.parse("package:" + pkgName));
		        // The settings screen opens only if some activity can resolve the intent. The
		        // dialog is shown either way.
		        if(IntentUtils.canResolve(ctx, intent))
	        	    ctx.startActivity(intent);
		}
		else {
			// check wifi sleep policy settings; 1 means wifi never sleeps
			int sleepPolicy;
			
			try {
				ContentResolver resolver = ctx.getContentResolver();
				// On API 16 and below the policy is read from Settings.System; newer versions use
				// Settings.Global. -1 marks a missing value and counts as "not never".
				if(Build.VERSION.SDK_INT <= 16) {
	                sleepPolicy =  Settings.System.getInt(
	                                        resolver, 
	                                        Settings.System.WIFI_SLEEP_POLICY, 
	                                        -1);
				}
				else {
	                sleepPolicy =  Settings.Global.getInt(
	                                        resolver, 
	                                        Settings.Global.WIFI_SLEEP_POLICY, 
	                                        -1);
					
				}
				
				if(sleepPolicy !=  Settings.Global.WIFI_SLEEP_POLICY_NEVER)
					sleepPolicy = 0;
				else 
					sleepPolicy = 1;
				
			} catch (Exception e) {
				e.printStackTrace();
				sleepPolicy = 0;
			}
			
			if(sleepPolicy == 0) {
				tot++;
				AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
			       bld.setTitle(AppInfo.getText("DoctorRecommendation"));
			       bld.setMessage(AppInfo.getText("DoctorWifiPolicyDesc"));
			       bld.setNeutralButton(AppInfo.getText("OK"), null);
			       bld.setCancelable(false);
			       frg.infoDialog = bld.create();
			       bld.show();
			}
			
			// nothing to recommend
			if(tot < 1) {
				AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
			       bld.setTitle(AppInfo.getText("DoctorRecommendation"));
			       bld.setMessage(AppInfo.getText("DoctorNoRecommendations"));
			       bld.setNeutralButton(AppInfo.getText("OK"), null);
			       bld.setCancelable(true);
			       frg.infoDialog = bld.create();
			       bld.show();
			}
		}
			   
	}
	
	@Override
	public void W() {
		RdyEventBus.getInstance().unregister(this);
		E = true;
	}
	
	
	
	
	public final void updateRlvStatus() {
		// A signed-in user has a display name and a second field shown in parentheses. A null,
		// empty or literal "null" name is replaced with a placeholder.
		FirebaseUser user = FirebaseAuth.getInstance().f;
		if(user != null) {
			rlvPref.button.setText(AppInfo.getText("RlvDashboard"));
			
			zzn userImpl = (zzn)user;
			String name = userImpl.c.d;
			if(name == null || name.equals("") || name.equals("null"))
				name = AppInfo.getText("RlvAccountUnknownName");
			
			rlvPref.c0(new StringBuilder(name)
														.append("\n(")
														.append(userImpl.c.f)
														.append(")")
														.toString());
		}
		else {
			rlvPref.button.setText(AppInfo.getText("RlvDashboard"));
			rlvPref.c0(AppInfo.getText("RlvNotLinked"));
		}
	}
	
	
	public final void updateTwitterStatus() {
		//show the screen name of the user
		if(SocialManager.getInstance().isTwitterLoggedIn()) {
			twitterPref.button.setText(AppInfo.getText("AccountLogout"));
			// Shows the stored screen name prefixed with "@".
			twitterPref.c0(new StringBuilder("@").append(SocialManager.getInstance().twitterScreenName).toString());
		}
		else {
			twitterPref.button.setText(AppInfo.getText("AccountLogin"));
			twitterPref.c0(AppInfo.getText("SocialNotLinked"));
		}
	}
	
	/**
	 * Maps -1 to backwards and 1 to forwards. Every other value, including out-of-range ones, is
	 * labelled "Off".
	 */
	public final String getRecPlaybackLabel(int a) {
		if(a == -1) return AppInfo.getText("URecPlaybackBackwards"); 
		if(a == 1) return AppInfo.getText("URecPlaybackForwards"); 
		return AppInfo.getText("Off"); 
	}




	
	/**
	 * Instead of navigating inside this fragment, a nested screen opens in a new
	 * ActivitySettingsMain, with its key passed as "pref_key".
	 */
	@Override
	public void i(PreferenceScreen screen) {
		
		Intent intent = new Intent(q(), ActivitySettingsMain.class);                    
        intent.putExtra("pref_key", screen.n);
        I0(intent);
        
		final Activity act = q();
		// The transition is applied only while the fragment is still attached.
		if(act != null)
			act.overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
	}
	

	@Override
	public void i0() {
		// Refreshes the RLV row on resume, because sign-in may have changed while another screen
		// was showing.
		E = true;
		updateRlvStatus();
	}
	
	
	@Override
	public void j0(Bundle outState) {
		// Any open info dialog is dismissed before state is saved. Errors from dismissing are
		// ignored.
		if(infoDialog != null) {
			try {
				infoDialog.dismiss();
			}
			catch (Exception ex) {				
			}
			infoDialog = null;
		}
		
		// The preference hierarchy state is saved under "android:preferences", but only when a
		// root screen exists.
		final Preference screen = W.f;
		if (screen != null) {
			final Bundle container = new Bundle();
			screen.i(container);
			outState.putBundle("android:preferences", container);
		}
	}
	
	@Override
	public void n0(Bundle savedInstanceState) {
		E = true;
		
		// The cast to RadyoCompatActivity assumes that is the only host. Any other activity would
		// make this throw.
		final AppCompatActivity act = (RadyoCompatActivity)q();
		if(act != null) {
			final e0 ab = act.x();
			if(ab != null)
				ab.y(rootScreen.j);
		}
	}
	
	
	/**
	 * Handles only the events this fragment registers for. SHARING_ACCOUNT_STATUS_CHANGED and
	 * LANGUAGE_CHANGED are registered in createSettingsScreen; the RLV_SIGNED_OUT and
	 * RLV_SIGNED_IN branch runs only if something else registers this listener for those types.
	 */
	@Override
	public void onRdyEventHappened(RdyEventBus.RdyEventType event, Object data) {
		
		if(event == RdyEventBus.RdyEventType.SHARING_ACCOUNT_STATUS_CHANGED) {
			updateTwitterStatus();
			updateFbStatus();
		}
		//update for language change
		else if (event == RdyEventBus.RdyEventType.LANGUAGE_CHANGED) {
			// Unlike createSettingsScreen, this reads with an explicit default of -999999. An
			// unset value therefore falls below -1 and is clamped to 0, the "Off" entry.
			int rec = AppSettings.getInstance().getIntOrDefault("URecPlayback",-999999);
			if(rec < -1)
				rec = 0;
			String[] urec = new String[]{ AppInfo.getText("URecPlaybackBackwards"), AppInfo.getText("Off"), AppInfo.getText("URecPlaybackForwards") };
			String[] urecv = new String[]{ "-1", "0", "1" };					
			
			ignoreFocusPref.d0(AppInfo.getText("AdvIgnoreAudioFocusMode"));               			
        	// The dialog title (P) and the displayed title (d0) are set separately, so both must
        	// be refreshed after a language change or the list dialog keeps the old text.
        	smartRetryDurationPref.P = AppInfo.getText("SmartRetryDuration");
        	smartRetryDurationPref.d0(AppInfo.getText("SmartRetryDuration"));
        	smartRetrySoundPref.d0(AppInfo.getText("SmartRetrySound"));
			afterNotifPref.d0(AppInfo.getText("AfterRadyoNotification"));
			afterNotifPref.c0(AppInfo.getText("AfterRadyoNotificationDesc"));
			nowPlayingFullPref.d0(AppInfo.getText("nowplfullTitle"));
			nowPlayingFullPref.c0(AppInfo.getText("nowplfullDesc"));
			headsetBtPref.d0(AppInfo.getText("SettingsHeadsetBTDetection"));
			headsetBtPref.c0(AppInfo.getText("SettingsHeadsetBTDetectionDesc"));
			ignoreFocusPref.c0(AppInfo.getText("AdvIgnoreAudioFocusModeDesc"));               			
			// The entry labels are rebuilt because they were captured as translated strings at
			// creation time. The values stay "-1", "0" and "1" so the stored selection still
			// matches.
			contRecPref.j0(urec);
			contRecPref.k0(urecv);
        	contRecPref.P = AppInfo.getText("URecPlaybackHeader");
        	contRecPref.d0(AppInfo.getText("URecPlaybackHeader"));
        	contRecPref.c0(AppInfo.getText("URecPlaybackDesc") + "\n\n" + getRecPlaybackLabel(rec));
			generalCategory.d0(AppInfo.getText("SettingsGeneral"));
			connectionCategory.d0(AppInfo.getText("SettingsConnection"));
			visualCategory.d0(AppInfo.getText("SettingsVisual"));
			accountsCategory.d0(AppInfo.getText("AccountSettings"));
			appDoctorPref.d0(AppInfo.getText("AppDoctor"));
			appDoctorPref.c0(AppInfo.getText("AppDoctorDesc"));
			avlPref.d0(AppInfo.getText("avlTitle"));
			avlPref.c0(AppInfo.getText("avlDesc"));
			quotaScreen.d0(AppInfo.getText("QuotaControl"));
			if(autoHapticPref  != null) {
				autoHapticPref.d0(AppInfo.getText("preventAutoHapticTitle"));
				autoHapticPref.c0(AppInfo.getText("preventAutoHapticDesc"));
			}			
			contactScreen.d0(AppInfo.getText("AboutContactForm"));
			String verName = "";
			try {
				verName = "" + AppHolder.instance.context.getPackageManager().getPackageInfo(AppHolder.instance.context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			aboutScreen.d0(AppInfo.getText("AboutRadyo"));
			aboutScreen.c0(AppInfo.getText("AboutVersion") + " " + verName + "   (2009-2020 www.product-live.example)");
				
			siteScreen.d0(AppInfo.getText("AboutWebSite"));
			policyScreen.d0(AppInfo.getText("AboutPrivacyPolicy"));
			usageScreen.d0(AppInfo.getText("AboutUsage"));
			faqScreen.d0(AppInfo.getText("AboutFaq"));
			featuresScreen.d0(AppInfo.getText("AboutFeatures"));
			playServicesScreen.d0(AppInfo.getText("AboutPlayServices"));
			searchProviderPref.P = AppInfo.getText("SearchProvider");
			searchProviderPref.d0(AppInfo.getText("SearchProvider"));
			allowChatPref.d0(AppInfo.getText("SettingsAllowChat"));
			allowChatPref.c0(AppInfo.getText("SettingsAllowChatDesc"));
			languagePref.P = AppInfo.getText("Language");
			languagePref.d0(AppInfo.getText("Language"));
			languagePref.c0(AppInfo.getInstance().getCurrentLanguage().name);				
			autoPlayPref.d0(AppInfo.getText("autoplayLastStation"));
			allowCellularPref.d0(AppInfo.getText("AllowCellular"));
			advConnScreen.d0(AppInfo.getText("AdvancedConnectionSettings"));
			lowMemoryPref.d0(AppInfo.getText("AdvLowMemoryMode"));
			lowMemoryPref.c0(AppInfo.getText("AdvLowMemoryModeDesc"));
			recOptPref.d0(AppInfo.getText("AdvRecOptTitle"));
			recOptPref.c0(AppInfo.getText("AdvRecOptDesc"));
			afterCallPref.d0(AppInfo.getText("AdvAfterCallReconnect"));
			afterCallPref.c0(AppInfo.getText("AdvAfterCallReconnectDesc"));
			downVisualsPref.d0(AppInfo.getText("fetchMediaArt"));
			extraMetaVisualsPref.d0(AppInfo.getText("AllowMetaArtwork"));
			extraMetaVisualsPref.c0(AppInfo.getText("AllowMetaArtworkDesc"));
			allowRepeatPref.d0(AppInfo.getText("allowDuplicateSongHistoryContent"));
			scanDurationPref.P = AppInfo.getText("ScanDuration");
			scanDurationPref.d0(AppInfo.getText("ScanDuration"));
			bufferPref.P =  AppInfo.getText("AdvBuffering");
			bufferPref.d0(AppInfo.getText("AdvBuffering"));
			headsetUnplugPref.d0(AppInfo.getText("SettingsHeadsetStopConn"));
			headsetScreen.d0(AppInfo.getText("SettingsHeadset"));
			headsetVolPref.d0(AppInfo.getText("SettingsHeadsetVolDown"));
			headsetVolPref.c0(AppInfo.getText("VolDownOnHeadsetPlugDesc"));
			headsetPlayPref.d0(AppInfo.getText("SettingsHeadsetRePlay"));
			
			
			// These values must match the ones used in createSettingsScreen, or a saved buffering
			// choice would no longer map to an entry.
			final String[] buffDurationsValue = new String[] { "0", "3", "6", "9"};
			
			final String[] buffDurationsLabel = new String[] { 
					BufferDurations.getLabel(buffDurationsValue[0]),
					BufferDurations.getLabel(buffDurationsValue[1]),
					BufferDurations.getLabel(buffDurationsValue[2]),
					BufferDurations.getLabel(buffDurationsValue[3])
			};
			
			bufferPref.j0(buffDurationsLabel);
			bufferPref.k0(buffDurationsValue);
			bufferPref.P =  AppInfo.getText("AdvBuffering");
			bufferPref.d0(AppInfo.getText("AdvBuffering"));
			
			String bd = AppSettings.getInstance().getStringOrDefault("AdvBuffering", null);
			if(bd == null || bd.length() < 1)
				bd = buffDurationsValue[0];
			// The current value is assigned directly rather than through V, so no change listener
			// runs and nothing is saved or pushed to the service during a relabel.
			bufferPref.v = bd;
			bufferPref.c0(BufferDurations.getLabel(bd));
			
			smartRetryPref.d0(AppInfo.getText("smartRetry"));
			smartRetryPref.c0(AppInfo.getText("smartRetryDesc"));
			smartRetryRecPref.d0(AppInfo.getText("smartRetryRec"));
			smartRetryRecPref.c0(AppInfo.getText("smartRetryRecDesc"));
			
			// Here an unset quality reads as 0 and is kept as 0, which is not one of the values
			// "1", "2" or "3". The creation path instead uses getInt, and a negative result there
			// becomes 2.
			int streamQ = AppSettings.getInstance().getIntOrDefault("StreamQuality", 0);
			if(streamQ < 0)
				streamQ = 2;
			
			streamQualityPref.j0(new String[] { AppInfo.getText("StreamQualityLow"), AppInfo.getText("StreamQualityMedium"), AppInfo.getText("StreamQualityHigh")});
			streamQualityPref.k0(new String[] { "1", "2", "3"});
			streamQualityPref.P = AppInfo.getText("SettingsStreamQuality");
			streamQualityPref.d0(AppInfo.getText("SettingsStreamQuality"));
			streamQualityPref.v = "" + streamQ;
			streamQualityPref.c0(Preconditions2.streamQualityLabel(streamQ));
			
			remoteScreen.d0(AppInfo.getText("RemoteActionMainTitle"));
			remoteInfoScreen.d0(AppInfo.getText("RemoteActionDescTitle"));
			
			String[] remoteActions = RadioActions.getLabels();
			String[] remoteValues = RadioActions.getValues();
			
			// An unset or negative remote action falls back to the same default as at creation:
			// PLAYPAUSE for single, NEXT for double, SCAN for triple click.
			int remoteSingle = AppSettings.getInstance().getIntOrDefault("RemoteSingleClick", -999999);
			if(remoteSingle < 0)
				remoteSingle = RadioActions.Action.REMOTE_RADIO_ACTION_PLAYPAUSE.value;

			remoteSingleClickPref.j0(remoteActions);
			remoteSingleClickPref.k0(remoteValues);
			remoteSingleClickPref.P = AppInfo.getText("RemoteActionInfoTitle");
			remoteSingleClickPref.d0(AppInfo.getText("RemoteSingleClickTitle"));
			// The value is written directly so that relabelling does not fire the change listener.
			remoteSingleClickPref.v = "" + remoteSingle;
			remoteSingleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(remoteSingle)));


			int remoteDouble = AppSettings.getInstance().getIntOrDefault("RemoteDoubleClick", -999999);
			if(remoteDouble < 0)
				remoteDouble = RadioActions.Action.REMOTE_RADIO_ACTION_NEXT.value;
			remoteDoubleClickPref.j0(remoteActions);
			remoteDoubleClickPref.k0(remoteValues);
			remoteDoubleClickPref.P = AppInfo.getText("RemoteActionInfoTitle");
			remoteDoubleClickPref.d0(AppInfo.getText("RemoteDoubleClickTitle"));
			remoteDoubleClickPref.v = "" + remoteDouble;
			remoteDoubleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(remoteDouble)));

			int remoteTriple = AppSettings.getInstance().getIntOrDefault("RemoteTripleClick", -999999);
			if(remoteTriple < 0)
				remoteTriple = RadioActions.Action.REMOTE_RADIO_ACTION_SCAN.value;
			remoteTripleClickPref.j0(remoteActions);
			remoteTripleClickPref.k0(remoteValues);
			remoteTripleClickPref.P = AppInfo.getText("RemoteActionInfoTitle");
			remoteTripleClickPref.d0(AppInfo.getText("RemoteTripleClickTitle"));
			remoteTripleClickPref.v = "" + remoteTriple;
			remoteTripleClickPref.c0(RadioActions.getLabel(RadioActions.Action.fromValue(remoteTriple)));
			
			// Account rows hold translated login, logout and "not linked" text, so they are
			// rebuilt after the other labels.
			updateFbStatus();
			updateTwitterStatus();
		}
		else if(event == RdyEventBus.RdyEventType.RLV_SIGNED_OUT || event == RdyEventBus.RdyEventType.RLV_SIGNED_IN) {
			updateRlvStatus();
		}
	}
	
	
	@Override
	public String uniqueOwnerIdentification() {
		// The class name plus the creation time makes the bus identity of each fragment instance
		// distinct.
		return RadioSettingsFragment.class.getName() + instanceId;
	}
	
	
}

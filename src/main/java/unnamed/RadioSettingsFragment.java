/*
 * Builds and runs a settings screen for a radio player as an androidx preference fragment, with
 * every option created in code. createSettingsScreen builds all categories, nested screens and
 * options, and seeds each one from AppSettings. It attaches change listeners that write the new
 * value back to AppSettings and sometimes push it straight to RadioStationManager or post it on
 * RdyEventBus. onCreatePreferences rebuilds the whole tree on each creation and, given a
 * "pref_key" argument, shows only that nested screen; onNavigateToScreen opens nested screens in a
 * new ActivitySettingsMain. The fragment subscribes to RdyEventBus while building the tree and
 * unsubscribes in onDestroy, and on a language change it reloads the localized titles, summaries
 * and entry lists of the rows it keeps in fields.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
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
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzn;

/**
 * Implements RdyEventBus.Listener so account-status and language events can refresh rows already
 * on screen. Every instance builds the complete tree, so each opened nested screen is a separate
 * instance with its own bus subscription and its own copies of all the fields below.
 */
public class RadioSettingsFragment extends PreferenceFragmentCompat implements RdyEventBus.Listener {
	
	public static final String TAG = DeviceUtils.getClassTag(RadioSettingsFragment.class);
	/**
	 * Key of the nested screen this instance should show, read from the "pref_key" argument in
	 * onCreatePreferences; null means the root tree is shown.
	 */
	public String pendingKey;
	
	/**
	 * Screen handed to setPreferenceScreen: either the full tree or the nested screen that
	 * pendingKey names. onViewStateRestored copies its title to the action bar.
	 */
	public PreferenceScreen rootScreen;
	/**
	 * Holds the dialog most recently created by a click handler or by showDoctorDialog;
	 * onSaveInstanceState dismisses whatever it holds and sets it back to null.
	 */
	public AlertDialog infoDialog = null;
	
	/**
	 * Account rows built from CustomPrefButton. updateTwitterStatus, updateFbStatus and
	 * updateRlvStatus rewrite their button text and summary, so each field must be assigned before
	 * its update method first runs.
	 */
	public CustomPrefButton twitterPref = null;
	public CustomPrefButton facebookPref = null;
	public CustomPrefButton rlvPref = null;
	
	/**
	 * Parent screen for the remote-control rows: one info row that opens an explanation dialog and
	 * three lists that map single, double and triple clicks to RadioActions values.
	 */
	public PreferenceScreen remoteScreen = null;
	public PreferenceScreen remoteInfoScreen = null;
	public ListPreference remoteSingleClickPref = null;
	public ListPreference remoteDoubleClickPref = null;
	public ListPreference remoteTripleClickPref = null;
	
	/**
	 * List whose entry values are "-1", "0" and "1", stored as an int under "URecPlayback";
	 * getRecPlaybackLabel turns the number back into a label.
	 */
	public ListPreference contRecPref = null;
	
	/**
	 * Created only when DeviceUtils.isSamsung() returns true and null otherwise, which is why the
	 * language handler checks it before use.
	 */
	public MultilineCheckBoxPreference autoHapticPref = null;
	public MultilineCheckBoxPreference avlPref = null;
	
	/**
	 * The four top-level categories are kept in fields so the LANGUAGE_CHANGED handler can retitle
	 * them without looking them up by key.
	 */
	public PreferenceCategory generalCategory = null;
	public PreferenceCategory connectionCategory = null;
	public PreferenceCategory visualCategory = null;
	public PreferenceCategory accountsCategory = null;
	
	public MultilineCheckBoxPreference nowPlayingFullPref = null;
	public CheckBoxPreference allowChatPref = null;
	public CheckBoxPreference extraMetaVisualsPref = null;
	
	/**
	 * The about screen and its leaf rows; leaf rows have no children, so a click on them runs only
	 * their own click listener.
	 */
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
	 * Set from Clock.now() when the fragment is constructed; uniqueOwnerIdentification appends it
	 * to the class name to give this instance a distinct owner string on the event bus.
	 */
	public long instanceId = Clock.now();
	
	
	/**
	 * Stores the new checked state under "nowplfull" and posts NOWPLFULL_CHANGED with the same
	 * Boolean, so other bus listeners can react without reading settings. Returning true lets the
	 * library accept the new checked state.
	 */
	public static boolean onNowPlayingFullChanged(Preference preference, Object newValue) {
		String message = " ov yeah -> " + newValue;
		AppSettings.getInstance().put("nowplfull", newValue, true);
		RdyEventBus.getInstance().post(RdyEventBus.EventType.NOWPLFULL_CHANGED, newValue);
		return true;
	}
	
	/**
	 * Accepts any change without storing anything; the RLV row's real state comes from
	 * FirebaseAuth in updateRlvStatus.
	 */
	public static boolean onRlvPrefChanged(Preference preference, Object newValue) {
		String message = " ov yeah -> " + newValue;
		return true;
	}
	
	/**
	 * The three factories set setPersistent(false), so the library keeps the value only in memory
	 * and does not write it to its own SharedPreferences. AppSettings is the store, written by
	 * each change listener. getContext() is null before the fragment is attached, so call these
	 * only from createSettingsScreen or later.
	 */
	public final CheckBoxPreference newCheckBoxPreference()
	{
		CheckBoxPreference p = new CheckBoxPreference(getContext(), null);
		p.setPersistent(false);
		p.setIconSpaceReserved(false);
		return p;
	}
	
	/**
	 * Same rules as newCheckBoxPreference: non-persistent, no icon space, and it needs an attached
	 * fragment for getContext().
	 */
	public final ListPreference newListPreference()
	{
		ListPreference p = new ListPreference(getContext(), null);
		p.setIconSpaceReserved(false);
		p.setPersistent(false);
		return p;
	}
	
	/**
	 * Same non-persistent setup for the multiline checkbox variant.
	 */
	public final MultilineCheckBoxPreference newMultilineCheckBoxPreference()
	{
		MultilineCheckBoxPreference p = new MultilineCheckBoxPreference(getContext(), null);
		p.setIconSpaceReserved(false);
		p.setPersistent(false);
		return p;
	}
	
	/**
	 * Builds the whole tree and returns its root; each call also registers this fragment on
	 * RdyEventBus. Every group is added to its parent before its own children are added, because
	 * addPreference attaches the child to the parent's PreferenceManager and applies its default
	 * value at that moment. For this reason every setDefaultValue call below comes before the
	 * matching addPreference.
	 */
	public final PreferenceScreen createSettingsScreen()
	{				
		// The host activity, captured by the anonymous listeners below for dialogs, intents and
		// the Play services check.
		final Context context = getActivity();
		final PreferenceScreen root = createScreen();
		root.setKey("pref_root");
		root.setTitle(AppInfo.getText("SectionSettings"));
		

		
		// The categories are created with new rather than through the manager, so they get a
		// PreferenceManager only when added to root; they must be added before any child goes into
		// them.
		generalCategory = new PreferenceCategory(context, null);
		generalCategory.setKey("pref_catgeneral");
		generalCategory.setIconSpaceReserved(false);
		generalCategory.setTitle( AppInfo.getText("SettingsGeneral"));
		root.addPreference(generalCategory);

		
		connectionCategory = new PreferenceCategory(context, null);
		connectionCategory.setKey("pref_catconnection");
		connectionCategory.setIconSpaceReserved(false);
		connectionCategory.setTitle(AppInfo.getText("SettingsConnection"));
		root.addPreference(connectionCategory);
		

		visualCategory = new PreferenceCategory(context, null);
		visualCategory.setIconSpaceReserved(false);
		visualCategory.setKey("pref_catvisual");
		visualCategory.setTitle(AppInfo.getText("SettingsVisual"));
		root.addPreference(visualCategory);
		
		
		accountsCategory = new PreferenceCategory(context, null);
		accountsCategory.setIconSpaceReserved(false);
		accountsCategory.setKey("pref_cataccounts");
		accountsCategory.setTitle(AppInfo.getText("AccountSettings"));
		root.addPreference(accountsCategory);
		
		
		// verName stays empty when the package lookup throws; the about summary is still built,
		// just without a version.
		String verName = "";
		try {
			verName = "" + AppHolder.instance.context.getPackageManager().getPackageInfo(AppHolder.getInstance().getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		aboutScreen = createScreen();
		aboutScreen.setKey("pref_aboutscreen");
		aboutScreen.setIconSpaceReserved(false);
		
		aboutScreen.setTitle(AppInfo.getText("AboutRadyo"));
		aboutScreen.setSummary(AppInfo.getText("AboutVersion") + " " + verName + "   (2009-2020 www.product-live.example)");
		generalCategory.addPreference(aboutScreen);
		// Each click on the about row sets playServicesScreen's summary to the text for the
		// current Play services result code, and any exception is swallowed. Returning false
		// leaves the click unconsumed. Because aboutScreen has children, the library's own click
		// handling still leads to onNavigateToScreen.
		aboutScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				try {
					int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
					playServicesScreen.setSummary(GooglePlayServicesUtil.getErrorString(code));
				}
				catch (Exception ex) {}
				return false;
			}
		});			
		
		// Contact row: logs a "settings_visit" event with target "about_contact", then opens
		// ActivityContactForm in this task.
		contactScreen = createScreen();
		contactScreen.setKey("pref_about_contact");
		contactScreen.setTitle(AppInfo.getText("AboutContactForm"));
		aboutScreen.addPreference(contactScreen);
		contactScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RadyoTrek.logEventWithParam("settings_visit", "target", "about_contact");
				Intent intent = new Intent(context, ActivityContactForm.class);
				startActivity(intent);
				return false;
			}
		});			
		
		siteScreen = createScreen();
		siteScreen.setKey("pref_sitescreen");
		siteScreen.setTitle(AppInfo.getText("AboutWebSite"));
		siteScreen.setSummary("www.mobile-app.example");
		aboutScreen.addPreference(siteScreen);
		// Chooses the page by AppInfo's languageCode: exactly "tr" picks the Turkish page, and any
		// other code picks the default page. It logs the visit and opens the page with
		// ACTION_VIEW, adding FLAG_ACTIVITY_NEW_TASK.
		siteScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				String url = "";
 
				if(AppInfo.getInstance().languageCode.equals("tr"))	{
					url = "http://www.mobile-app.example/tr/?ref=rabout#about";
				}
				else {
					url = "http://www.mobile-app.example/?ref=rabout#about";
				}
				RadyoTrek.logEventWithParam("settings_visit", "target", "about_site");
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				return false;
			}
		});			

		
		policyScreen = createScreen();
		policyScreen.setKey("pref_policy");
		policyScreen.setTitle(AppInfo.getText("AboutPrivacyPolicy"));
		aboutScreen.addPreference(policyScreen);
		// Same pattern as the site row: the visit is logged first, then the Turkish or default
		// privacy page is chosen by languageCode and opened externally.
		policyScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RadyoTrek.logEventWithParam("settings_visit", "target", "about_privacy_policy");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.mobile-app.example/tr/gizlilik?ref=rprivacy#privacy";
				else						url = "http://www.mobile-app.example/privacy-policy?ref=rprivacy#privacy";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				return false;
			}
		});			

		
		usageScreen = createScreen();
		usageScreen.setKey("pref_terms");
		usageScreen.setTitle(AppInfo.getText("AboutUsage"));
		aboutScreen.addPreference(usageScreen);
		// Same pattern for the usage terms page: the visit is logged, then the page is chosen by
		// languageCode and opened with ACTION_VIEW.
		usageScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RadyoTrek.logEventWithParam("settings_visit", "target", "about_usage");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.desktop-app.example/tr/kullanim?ref=rusage#usage";
				else						url = "http://www.desktop-app.example/usage?ref=rusage#usage";
				Intent i = new Intent(Intent.ACTION_VIEW, 
	                      Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				return false;
			}
		});			
		
		faqScreen = createScreen();
		faqScreen.setKey("pref_faq");
		faqScreen.setTitle(AppInfo.getText("AboutFaq"));
		aboutScreen.addPreference(faqScreen);
		// Same pattern for the FAQ page: the visit is logged, then the page is chosen by
		// languageCode.
		faqScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RadyoTrek.logEventWithParam("settings_visit", "target", "about_faq");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.desktop-app.example/tr/sss?ref=rfaq#faq";
				else						url = "http://www.desktop-app.example/faq?ref=rfaq#faq";
				Intent i = new Intent(Intent.ACTION_VIEW, 
	                      Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				return false;
			}
		});	
		
		featuresScreen = createScreen();
		featuresScreen.setKey("pref_features");
		featuresScreen.setTitle(AppInfo.getText("AboutFeatures"));
		aboutScreen.addPreference(featuresScreen);
		// Same pattern for the features page: the visit is logged, then the page is chosen by
		// languageCode.
		featuresScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RadyoTrek.logEventWithParam("settings_visit", "target", "about_features");
				String url = "";
				if(AppInfo.getInstance().languageCode.equals("tr"))	url = "http://www.desktop-app.example/tr/ozellikler?ref=rfeatures#features";
				else						url = "http://www.desktop-app.example/features?ref=rfeatures#features";
				Intent i = new Intent(Intent.ACTION_VIEW, 
	                      Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				return false;
			}
		});			
		
		playServicesScreen = createScreen();
		playServicesScreen.setKey("pref_playservices");
		playServicesScreen.setTitle(AppInfo.getText("AboutPlayServices"));
		aboutScreen.addPreference(playServicesScreen);
		// Refreshes the summary from the current result code. When the code is not SUCCESS and the
		// library reports it as user-recoverable, it shows the library's error dialog, passing
		// 9000 as the request code. A non-recoverable code only changes the summary text, and any
		// exception is swallowed.
		playServicesScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RadyoTrek.logEventWithParam("settings_visit", "target", "about_play_services");
				try {
					int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
					playServicesScreen.setSummary(GooglePlayServicesUtil.getErrorString(code));
					
					if (code != ConnectionResult.SUCCESS) {
						if (GooglePlayServicesUtil.isUserRecoverableError(code)) {
							Dialog dialog = GooglePlayServicesUtil.getErrorDialog(code, getActivity(), 9000);
							dialog.show();		
						}
					}
				}
				catch (Exception ex) {}
				return false;
			}
		});

		// The change handler is the static onNowPlayingFullChanged, so this row needs no reference
		// to the fragment.
		nowPlayingFullPref = newMultilineCheckBoxPreference();
		nowPlayingFullPref.setKey("pref_nowpfullscreen");
		nowPlayingFullPref.setIconSpaceReserved(false);
		nowPlayingFullPref.setTitle(AppInfo.getText("nowplfullTitle"));
		nowPlayingFullPref.setSummary(AppInfo.getText("nowplfullDesc"));
		nowPlayingFullPref.setOnPreferenceChangeListener(RadioSettingsFragment::onNowPlayingFullChanged);

		
		
		// The full now-playing option is shown as checked whenever MiniPlayerView.isMiniPlayerEnabled()
		// returns false.
		nowPlayingFullPref.setDefaultValue(!MiniPlayerView.isMiniPlayerEnabled());
		
		
		generalCategory.addPreference(nowPlayingFullPref);
		
		// The app doctor row starts the check chain at type 0 with zero recommendations counted;
		// showDoctorDialog decides what to show from there.
		appDoctorPref = createScreen();
		appDoctorPref.setKey("pref_appdoctor");
		appDoctorPref.setTitle(AppInfo.getText("AppDoctor"));
		appDoctorPref.setSummary(AppInfo.getText("AppDoctorDesc"));
		appDoctorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				RadyoTrek.logEventWithParam("settings_visit", "target", "app_doctor");
				showDoctorDialog(RadioSettingsFragment.this, 0, 0);
				return false;
			}
		});
		generalCategory.addPreference(appDoctorPref);
		
		// Two fixed entries whose values are the codes "en" and "tr". The default is AppInfo's
		// current code, so the dialog opens with the active language selected, and the summary
		// shows that language's name.
		languagePref = newListPreference();
		languagePref.setKey("pref_language");
		languagePref.setIconSpaceReserved(false);
		languagePref.setEntries(new String[] {"English", "T\u00fcrk\u00e7e"});
		languagePref.setEntryValues(new String[] {"en", "tr"});
		
		languagePref.setDialogTitle(AppInfo.getText("Language"));
		languagePref.setTitle(AppInfo.getText("Language"));
		languagePref.setDefaultValue(AppInfo.getInstance().languageCode);
		languagePref.setSummary(AppInfo.getInstance().getCurrentLanguage().getName());
		languagePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				final AppInfo inf = AppInfo.getInstance();
				final String valueStr = (String)newValue;
				
				if (!inf.isSupportedLanguage(valueStr))
					return false;
				
				RadyoTrek.logEventWithParam("settings_set_value", "language", valueStr);
				AppInfo.getInstance().setLanguage(valueStr);
				
				return true;
			}
		});
		
		generalCategory.addPreference(languagePref);
		
		// The two search provider labels equal their stored values, so the summary can show the
		// raw stored string.
		searchProviderPref = newListPreference();
		searchProviderPref.setKey("pref_searchprovider");
		searchProviderPref.setIconSpaceReserved(false);
		searchProviderPref.setEntries(new String[] { "Bing", "Google" });
		searchProviderPref.setEntryValues(new String[] { "Bing", "Google" });
		
		
		searchProviderPref.setDialogTitle(AppInfo.getText("SearchProvider"));
		searchProviderPref.setTitle(AppInfo.getText("SearchProvider"));
		searchProviderPref.setDefaultValue(AppSettings.getSearchEngine());
		searchProviderPref.setSummary(AppSettings.getSearchEngine());
		searchProviderPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				searchProviderPref.setSummary((String)newValue);				
				AppSettings.getInstance()
					.put("searchProvider", newValue, true);
				return true;
			}
		});
		
		generalCategory.addPreference(searchProviderPref);
		
		
		// Defaults to true when "AllowChat" has never been stored.
		allowChatPref = newCheckBoxPreference();
		allowChatPref.setKey("pref_allowchat");
		allowChatPref.setTitle(AppInfo.getText("SettingsAllowChat"));
		allowChatPref.setIconSpaceReserved(false);
		allowChatPref.setSummary(AppInfo.getText("SettingsAllowChatDesc"));
		
		allowChatPref.setDefaultValue(AppSettings.getInstance().getBoolean("AllowChat", true));
		allowChatPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AllowChat", newValue, true);
				return true;
			}
		});
		
		generalCategory.addPreference(allowChatPref);
		
		
		// Added only when DeviceUtils.isSamsung() returns true; on other devices autoHapticPref
		// stays null.
		if(DeviceUtils.isSamsung()) {
			autoHapticPref = newMultilineCheckBoxPreference();
			autoHapticPref.setKey("pref_autohaptic");
			autoHapticPref.setIconSpaceReserved(false);
			autoHapticPref.setTitle(AppInfo.getText("preventAutoHapticTitle"));
			autoHapticPref.setSummary(AppInfo.getText("preventAutoHapticDesc"));
			autoHapticPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					String message = " ov yeah -> " + newValue;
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
			
			autoHapticPref.setDefaultValue(AppSettings.getInstance().getBoolean("preventAutoHaptic", false));
			generalCategory.addPreference(autoHapticPref);
		}
		
		
		// Stores the flag under "avl" and posts AVL_CHANGED with the new Boolean, so bus listeners
		// are told at the same moment the value is saved.
		avlPref = newMultilineCheckBoxPreference();
		avlPref.setKey("pref_avl");
		avlPref.setIconSpaceReserved(false);
		avlPref.setTitle(AppInfo.getText("avlTitle"));
		avlPref.setSummary(AppInfo.getText("avlDesc"));
		avlPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("avl", newValue, true);
				RdyEventBus.getInstance().post(RdyEventBus.EventType.AVL_CHANGED, newValue);
				return true;
			}
		});
		
		avlPref.setDefaultValue(AppSettings.getInstance().getBoolean("avl", false));
		generalCategory.addPreference(avlPref);
		
		remoteScreen = createScreen();
		remoteScreen.setKey("pref_remote");
		remoteScreen.setTitle(AppInfo.getText("RemoteActionMainTitle"));
		generalCategory.addPreference(remoteScreen);
		
		// This info row has no children, so a click only builds and shows the explanation dialog
		// with a single OK button.
		remoteInfoScreen = createScreen();
		remoteInfoScreen.setKey("pref_remoteinfo");
		remoteInfoScreen.setTitle(AppInfo.getText("RemoteActionDescTitle"));
		remoteScreen.addPreference(remoteInfoScreen);
		remoteInfoScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				AlertDialog.Builder bld = new AlertDialog.Builder(context);
				bld.setTitle(AppInfo.getText("RemoteActionDescTitle"));
				bld.setMessage(AppInfo.getText("RemoteActionDescContent"));
				bld.setNeutralButton(AppInfo.getText("OK"), null);
				bld.setCancelable(true);
				infoDialog = bld.create();
				bld.show();
				return false;
			}
		});
		
		
		// The labels and values are fetched once and shared by all three click lists; the label at
		// each index pairs with the value at the same index.
		String[] remoteActions = RadioActions.getLabels();
		String[] remoteValues = RadioActions.getValues();
		
		remoteSingleClickPref = newListPreference();
		remoteSingleClickPref.setKey("pref_remotesingle");
		remoteSingleClickPref.setIconSpaceReserved(false);
		// -999999 marks a missing value. Anything negative falls back to
		// REMOTE_RADIO_ACTION_PLAYPAUSE. For example, nothing stored gives -999999, which is below
		// zero, so single click defaults to play/pause, while a stored 0 is kept.
		int remoteSingle = AppSettings.getInstance().getInt("RemoteSingleClick", -999999);
		if(remoteSingle < 0)
			remoteSingle = RadioActions.Action.REMOTE_RADIO_ACTION_PLAYPAUSE.getValue();
		
		remoteSingleClickPref.setEntries(remoteActions);
		remoteSingleClickPref.setEntryValues(remoteValues);
		remoteSingleClickPref.setDialogTitle(AppInfo.getText("RemoteActionInfoTitle"));
		remoteSingleClickPref.setTitle(AppInfo.getText("RemoteSingleClickTitle"));
		// The default goes in as a string because ListPreference matches it against its string
		// entry values.
		remoteSingleClickPref.setDefaultValue("" + remoteSingle);
		remoteSingleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(remoteSingle)));
		remoteSingleClickPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				int rem = Integer.parseInt((String)newValue);
				remoteSingleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(rem)));
				AppSettings.getInstance()
					.put("RemoteSingleClick", rem, true);
				return true;
			}
		});
		remoteScreen.addPreference(remoteSingleClickPref);
		
		remoteDoubleClickPref = newListPreference();
		remoteDoubleClickPref.setKey("pref_remotedouble");
		remoteDoubleClickPref.setIconSpaceReserved(false);
		// Same missing-value rule as single click, but the fallback is REMOTE_RADIO_ACTION_NEXT.
		int remoteDouble = AppSettings.getInstance().getInt("RemoteDoubleClick", -999999);
		if(remoteDouble < 0)
			remoteDouble = RadioActions.Action.REMOTE_RADIO_ACTION_NEXT.getValue();
		remoteDoubleClickPref.setEntries(remoteActions);
		remoteDoubleClickPref.setEntryValues(remoteValues);
		remoteDoubleClickPref.setDialogTitle(AppInfo.getText("RemoteActionInfoTitle"));
		remoteDoubleClickPref.setTitle(AppInfo.getText("RemoteDoubleClickTitle"));
		remoteDoubleClickPref.setDefaultValue("" + remoteDouble);
		remoteDoubleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(remoteDouble)));
		remoteDoubleClickPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Same parse, relabel and store steps, writing "RemoteDoubleClick".
				int rem = Integer.parseInt((String)newValue);
				remoteDoubleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(rem)));
				AppSettings.getInstance()
					.put("RemoteDoubleClick", rem, true);
				return true;
			}
		});
		remoteScreen.addPreference(remoteDoubleClickPref);
		
		remoteTripleClickPref = newListPreference();
		remoteTripleClickPref.setKey("pref_remotetriple");
		remoteTripleClickPref.setIconSpaceReserved(false);
		// Same missing-value rule, with REMOTE_RADIO_ACTION_SCAN as the fallback for triple click.
		int remoteTriple = AppSettings.getInstance().getInt("RemoteTripleClick", -999999);
		if(remoteTriple < 0)
			remoteTriple = RadioActions.Action.REMOTE_RADIO_ACTION_SCAN.getValue();
		remoteTripleClickPref.setEntries(remoteActions);
		remoteTripleClickPref.setEntryValues(remoteValues);
		remoteTripleClickPref.setDialogTitle(AppInfo.getText("RemoteActionInfoTitle"));
		remoteTripleClickPref.setTitle(AppInfo.getText("RemoteTripleClickTitle"));
		remoteTripleClickPref.setDefaultValue("" + remoteTriple);
		remoteTripleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(remoteTriple)));
		remoteTripleClickPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Same parse, relabel and store steps, writing "RemoteTripleClick".
				int rem = Integer.parseInt((String)newValue);
				remoteTripleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(rem)));
				AppSettings.getInstance()
					.put("RemoteTripleClick", rem, true);
				return true;
			}
		});
		remoteScreen.addPreference(remoteTripleClickPref);
		
		
		// Labels listed in the same order as the values "-1", "0" and "1" on the next line.
		String[] urec = new String[]{ AppInfo.getText("URecPlaybackBackwards"), AppInfo.getText("Off"), AppInfo.getText("URecPlaybackForwards") };
		String[] urecv = new String[]{ "-1", "0", "1" };
		
		contRecPref = newListPreference();
		contRecPref.setKey("pref_contrec");
		contRecPref.setIconSpaceReserved(false);
		// Only values below -1 are replaced, by 0. For example, nothing stored gives -999999,
		// which becomes 0 and shows "Off"; a stored -1 stays backwards and a stored 1 stays
		// forwards.
		int rec = AppSettings.getInstance().getInt("URecPlayback", -999999);
		if(rec < -1)
			rec = 0;
		
		
		contRecPref.setEntries(urec);
		contRecPref.setEntryValues(urecv);
		contRecPref.setDialogTitle(AppInfo.getText("URecPlaybackHeader"));
		contRecPref.setTitle(AppInfo.getText("URecPlaybackHeader"));
		contRecPref.setDefaultValue("" + rec);
		// The summary is the fixed description, a blank line, then the label for the current
		// value.
		contRecPref.setSummary(AppInfo.getText("URecPlaybackDesc") + "\n\n" + getRecPlaybackLabel(rec));
		contRecPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Parses the chosen string, rebuilds the two-part summary for it and stores the
				// int under "URecPlayback".
				int rec = Integer.parseInt((String)newValue);
				contRecPref.setSummary(AppInfo.getText("URecPlaybackDesc") + "\n\n" + getRecPlaybackLabel(rec));
				AppSettings.getInstance()
					.put("URecPlayback", rec, true);
				return true;
			}
		});
		generalCategory.addPreference(contRecPref);
		
		// The headset screen is attached to generalCategory before its four checkboxes are added
		// to it.
		headsetScreen = createScreen();
		headsetScreen.setKey("pref_headset");
		headsetScreen.setTitle(AppInfo.getText("SettingsHeadset"));
		generalCategory.addPreference(headsetScreen);

		
		// Despite sitting next to the headset rows, this checkbox goes into generalCategory
		// itself. It defaults to true when nothing is stored.
		afterNotifPref = newMultilineCheckBoxPreference();
		afterNotifPref.setKey("pref_afterradyonotif");
		afterNotifPref.setTitle(AppInfo.getText("AfterRadyoNotification"));
		afterNotifPref.setSummary(AppInfo.getText("AfterRadyoNotificationDesc"));
		afterNotifPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AfterRadyoNotification", newValue, true);
				return true;
			}
		});
		
		afterNotifPref.setDefaultValue(AppSettings.getInstance().getBoolean("AfterRadyoNotification", true));
		generalCategory.addPreference(afterNotifPref);
		
		
		// The first of the four headset checkboxes placed inside headsetScreen. Each one stores
		// its Boolean directly under its own AppSettings key.
		headsetUnplugPref = newCheckBoxPreference();
		headsetUnplugPref.setKey("pref_headsetunplug");
		headsetUnplugPref.setTitle(AppInfo.getText("SettingsHeadsetStopConn"));
		headsetUnplugPref.setDefaultValue(AppSettings.getInstance().getBoolean("StopOnHeadsetUnplug", false));
		headsetUnplugPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("StopOnHeadsetUnplug", newValue, true);
				return true;
			}
		});
		headsetScreen.addPreference(headsetUnplugPref);
		
		
		headsetVolPref = newCheckBoxPreference();
		headsetVolPref.setKey("pref_headsetplugvol");
		headsetVolPref.setTitle(AppInfo.getText("SettingsHeadsetVolDown"));
		headsetVolPref.setSummary(AppInfo.getText("VolDownOnHeadsetPlugDesc"));
		headsetVolPref.setDefaultValue(AppSettings.getInstance().getBoolean("VolDownOnHeadsetPlug", true));
		headsetVolPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("VolDownOnHeadsetPlug", newValue, true);
				return true;
			}
		});
		headsetScreen.addPreference(headsetVolPref);
		
		headsetPlayPref = newCheckBoxPreference();
		headsetPlayPref.setKey("pref_headsetplugplay");
		headsetPlayPref.setTitle(AppInfo.getText("SettingsHeadsetRePlay"));
		headsetPlayPref.setSummary(AppInfo.getText("SettingsHeadsetRePlayDesc"));
		headsetPlayPref.setDefaultValue(AppSettings.getInstance().getBoolean("PlayOnHeadsetPlug", false));
		headsetPlayPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("PlayOnHeadsetPlug", newValue, true);
				return true;
			}
		});
		headsetScreen.addPreference(headsetPlayPref);
		
		headsetBtPref = newMultilineCheckBoxPreference();
		headsetBtPref.setKey("pref_headsetplugbtd");
		headsetBtPref.setTitle(AppInfo.getText("SettingsHeadsetBTDetection"));
		headsetBtPref.setSummary(AppInfo.getText("SettingsHeadsetBTDetectionDesc"));
		headsetBtPref.setDefaultValue(AppSettings.getInstance().getBoolean("HeadsetBTDetection", false));
		headsetBtPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance().put("HeadsetBTDetection", newValue, true);
				return true;
			}
		});
		headsetScreen.addPreference(headsetBtPref);
		

		// Placed in the connection category; stored under "AdvIgnoreAudioFocus" and false when
		// missing.
		ignoreFocusPref = newCheckBoxPreference();
		ignoreFocusPref.setKey("pref_ignafocus");
		ignoreFocusPref.setTitle(AppInfo.getText("AdvIgnoreAudioFocusMode"));
		ignoreFocusPref.setSummary(AppInfo.getText("AdvIgnoreAudioFocusModeDesc"));
		ignoreFocusPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AdvIgnoreAudioFocus", newValue, true);
				return true;
			}
		});
		
		ignoreFocusPref.setDefaultValue(AppSettings.getInstance().getBoolean("AdvIgnoreAudioFocus", false));
		connectionCategory.addPreference(ignoreFocusPref);
		
		// Created with the multiline factory but held in a CheckBoxPreference field; it defaults
		// to true when "autoplayLastStation" is missing.
		autoPlayPref = newMultilineCheckBoxPreference();
		autoPlayPref.setKey("pref_autoplay");
		autoPlayPref.setIconSpaceReserved(false);
		autoPlayPref.setTitle(AppInfo.getText("autoplayLastStation"));
		autoPlayPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("autoplayLastStation", newValue, true);
				return true;
			}
		});
		
		autoPlayPref.setDefaultValue(AppSettings.getInstance().getBoolean("autoplayLastStation", true));
		connectionCategory.addPreference(autoPlayPref);
		
		allowCellularPref = newCheckBoxPreference();
		allowCellularPref.setKey("pref_allowcell");
		allowCellularPref.setTitle(AppInfo.getText("AllowCellular"));
		allowCellularPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("allowCellularUsage", newValue, true);
				return true;
			}
		});
		
		allowCellularPref.setDefaultValue(AppSettings.getInstance().getBoolean("allowCellularUsage", true));
		connectionCategory.addPreference(allowCellularPref);
		

		streamQualityPref = newListPreference();
		streamQualityPref.setKey("pref_streamquality");
		// Any negative stored value becomes 2. For example, nothing stored gives -999999, which
		// becomes 2 and selects the middle entry. The values "1", "2" and "3" pair by position
		// with the low, medium and high labels.
		int streamQ = AppSettings.getInstance().getInt("StreamQuality", -999999);
		if(streamQ < 0)
			streamQ = 2;
		streamQualityPref.setEntries(new String[] { AppInfo.getText("StreamQualityLow"), AppInfo.getText("StreamQualityMedium"), AppInfo.getText("StreamQualityHigh")});
		streamQualityPref.setEntryValues(new String[] { "1", "2", "3"});
		streamQualityPref.setDialogTitle(AppInfo.getText("SettingsStreamQuality"));
		streamQualityPref.setTitle(AppInfo.getText("SettingsStreamQuality"));
		streamQualityPref.setDefaultValue("" + streamQ);
		streamQualityPref.setSummary(Preconditions2.streamQualityLabel(streamQ));
		streamQualityPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {				
				// Parses the chosen value, relabels the summary through
				// Preconditions2.streamQualityLabel and stores the int under "StreamQuality".
				int sq = Integer.parseInt((String)newValue);
				streamQualityPref.setSummary(Preconditions2.streamQualityLabel(sq));
				AppSettings.getInstance()
					.put("StreamQuality", sq, true);
				return true;
			}
		});
		
		connectionCategory.addPreference(streamQualityPref);
		
		
		scanDurationPref = newListPreference();
		scanDurationPref.setKey("pref_scanduration");
		// Values below 1 become 8. For example, nothing stored gives -999999, which becomes 8 with
		// the summary "8 s". The entries are 8 to 56 in steps of 8, with labels equal to values.
		int sd = AppSettings.getInstance().getInt("ScanDuration", -999999);
		if(sd < 1)
			sd = 8;
		scanDurationPref.setEntries(new String[] { "8", "16", "24", "32", "40", "48", "56"});
		scanDurationPref.setEntryValues(new String[] { "8", "16", "24", "32", "40", "48", "56"});
		scanDurationPref.setDialogTitle(AppInfo.getText("ScanDuration"));
		scanDurationPref.setTitle(AppInfo.getText("ScanDuration"));
		scanDurationPref.setDefaultValue("" + sd);
		scanDurationPref.setSummary(sd + " s");
		scanDurationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {				
				// The summary always uses the seconds form here because none of the scan entries
				// is special.
				int sd = Integer.parseInt((String)newValue);
				scanDurationPref.setSummary(sd + " s");
				AppSettings.getInstance()
					.put("ScanDuration", sd, true);
				return true;
			}
		});
		
		connectionCategory.addPreference(scanDurationPref);
		
		// Opens a QuotaDialog pinned to the top of the window; its dismiss listener does nothing.
		// Returning false leaves the click unconsumed.
		quotaScreen = createScreen();
		quotaScreen.setKey("pref_quotascreen");
		quotaScreen.setTitle(AppInfo.getText("QuotaControl"));
		connectionCategory.addPreference(quotaScreen);
		quotaScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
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
		

		
		// Advanced connection settings: a nested screen whose rows are added to it after it joins
		// connectionCategory.
		advConnScreen = createScreen();
		advConnScreen.setKey("pref_advconn");
		advConnScreen.setTitle(AppInfo.getText("AdvancedConnectionSettings"));
		connectionCategory.addPreference(advConnScreen);
		
		
		lowMemoryPref = newCheckBoxPreference();
		lowMemoryPref.setKey("pref_lowmem");
		lowMemoryPref.setTitle(AppInfo.getText("AdvLowMemoryMode"));
		lowMemoryPref.setSummary(AppInfo.getText("AdvLowMemoryModeDesc"));
		lowMemoryPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AdvLowMemoryMode", newValue, true);
				RadioStationManager.getInstance().setLowMemoryMode((Boolean)newValue);
				return true;
			}
		});
		
		lowMemoryPref.setDefaultValue(AppSettings.getInstance().getBoolean("AdvLowMemoryMode", false));
		advConnScreen.addPreference(lowMemoryPref);
		
		
		recOptPref = newCheckBoxPreference();
		recOptPref.setKey("pref_recopt");
		recOptPref.setTitle(AppInfo.getText("AdvRecOptTitle"));
		recOptPref.setSummary(AppInfo.getText("AdvRecOptDesc"));
		recOptPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Stored under "recopt", with true when missing.
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("recopt", newValue, true);
				return true;
			}
		});
		
		recOptPref.setDefaultValue(AppSettings.getInstance().getBoolean("recopt", true));
		advConnScreen.addPreference(recOptPref);
		
		afterCallPref = newMultilineCheckBoxPreference();
		afterCallPref.setKey("pref_aftercall");
		afterCallPref.setIconSpaceReserved(false);
		afterCallPref.setTitle(AppInfo.getText("AdvAfterCallReconnect"));
		afterCallPref.setSummary(AppInfo.getText("AdvAfterCallReconnectDesc"));
		afterCallPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AdvAfterCallReconnect", newValue, true);
				return true;
			}
		});
		
		afterCallPref.setDefaultValue(AppSettings.getInstance().getBoolean("AdvAfterCallReconnect", true));
		advConnScreen.addPreference(afterCallPref);
		
		
		bufferPref = newListPreference();
		bufferPref.setKey("pref_buff");
		// Stored buffer values in seconds-style strings; the labels are produced by
		// BufferDurations.describe in the same order.
		final String[] buffDurationsValue = new String[] { "0", "3", "6", "9"};
		
		final String[] buffDurationsLabel = new String[] { 
				BufferDurations.describe(buffDurationsValue[0]),
				BufferDurations.describe(buffDurationsValue[1]),
				BufferDurations.describe(buffDurationsValue[2]),
				BufferDurations.describe(buffDurationsValue[3])
		};

		bufferPref.setEntries(buffDurationsLabel);
		bufferPref.setEntryValues(buffDurationsValue);
		bufferPref.setDialogTitle(AppInfo.getText("AdvBuffering"));
		bufferPref.setTitle(AppInfo.getText("AdvBuffering"));

		
		// A missing or empty stored value falls back to the first entry, "0".
		String bd = AppSettings.getInstance().getString("AdvBuffering");
		if(bd == null || bd.length() < 1)
			bd = buffDurationsValue[0];
		bufferPref.setDefaultValue(bd);
		bufferPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Stores first and updates the summary, then passes BufferDurations.parse of the
				// new value to RadioStationManager.setInitialBufferDuration. A failure in that
				// last step is printed, and the value is still accepted.
				AppSettings.getInstance()
					.put("AdvBuffering", newValue, true);
				
				bufferPref.setSummary(BufferDurations.describe((String)newValue));
				
				try {
					RadioStationManager svc = RadioStationManager.getInstance();
					
					svc.setInitialBufferDuration(BufferDurations.parse((String)newValue));
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
				
				return true;
			}
		});
		
		// The summary is set from bd here, so the row shows the stored or fallback duration before
		// any change is made.
		bufferPref.setSummary(BufferDurations.describe(bd));
		advConnScreen.addPreference(bufferPref);
		
		

		smartRetryPref = newMultilineCheckBoxPreference();
		smartRetryPref.setKey("pref_smartretry");
		smartRetryPref.setIconSpaceReserved(false);
		smartRetryPref.setTitle(AppInfo.getText("smartRetry"));
		smartRetryPref.setSummary(AppInfo.getText("smartRetryDesc"));
		smartRetryPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Stored under "smartRetry", with true when missing.
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("smartRetry", newValue, true);				
				return true;
			}
		});
		
		smartRetryPref.setDefaultValue(AppSettings.getInstance().getBoolean("smartRetry", true));
		advConnScreen.addPreference(smartRetryPref);
		
		smartRetryDurationPref = newListPreference();
		smartRetryDurationPref.setKey("pref_smartretryduration");
		// Values below 1 become 15. The last entry value is Integer.MAX_VALUE, which shows the
		// localized "until possible" text instead of seconds. For example, a stored 30 shows "30
		// s", and a stored Integer.MAX_VALUE shows that text.
		int srd = AppSettings.getInstance().getInt("SmartRetryDuration", -999999);
		if(srd < 1)
			srd = 15;
		smartRetryDurationPref.setEntries(new String[] { "15 s", "30 s", "60 s", "120 s", "300 s", "600 s", AppInfo.getText("SmartRetryDurationUntilPossible")});
		smartRetryDurationPref.setEntryValues(new String[] { "15", "30", "60","120", "300", "600", "" + Integer.MAX_VALUE});
		smartRetryDurationPref.setDialogTitle(AppInfo.getText("SmartRetryDuration"));
		smartRetryDurationPref.setTitle(AppInfo.getText("SmartRetryDuration"));
		smartRetryDurationPref.setDefaultValue("" + srd);
		if(srd == Integer.MAX_VALUE)
			smartRetryDurationPref.setSummary(AppInfo.getText("SmartRetryDurationUntilPossible"));
		else
			smartRetryDurationPref.setSummary(srd + " s");
		smartRetryDurationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {				
				// Applies the same Integer.MAX_VALUE check to the new choice before storing it
				// under "SmartRetryDuration".
				int sd = Integer.parseInt((String)newValue);
				if(sd == Integer.MAX_VALUE)
					smartRetryDurationPref.setSummary(AppInfo.getText("SmartRetryDurationUntilPossible"));
				else
					smartRetryDurationPref.setSummary(sd + " s");
				AppSettings.getInstance()
					.put("SmartRetryDuration", sd, true);
				return true;
			}
		});
		
		advConnScreen.addPreference(smartRetryDurationPref);
		
		smartRetrySoundPref = newMultilineCheckBoxPreference();
		smartRetrySoundPref.setIconSpaceReserved(false);
		smartRetrySoundPref.setKey("pref_smartretrysound");
		smartRetrySoundPref.setTitle(AppInfo.getText("SmartRetrySound"));
		smartRetrySoundPref.setSummary(AppInfo.getText("SmartRetrySoundDesc"));
		smartRetrySoundPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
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
		
		smartRetrySoundPref.setDefaultValue(AppSettings.getInstance().getBoolean("SmartRetrySound", true));
		advConnScreen.addPreference(smartRetrySoundPref);

		// Stored under "smartRetryRec", with true when missing; it is placed in the advanced
		// connection screen.
		smartRetryRecPref = newMultilineCheckBoxPreference();
		smartRetryRecPref.setKey("pref_smartretryrec");
		smartRetryRecPref.setTitle(AppInfo.getText("smartRetryRec"));
		smartRetryRecPref.setSummary(AppInfo.getText("smartRetryRecDesc"));
		smartRetryRecPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("smartRetryRec", newValue, true);				
				return true;
			}
		});
		
		smartRetryRecPref.setDefaultValue(AppSettings.getInstance().getBoolean("smartRetryRec", true));
		advConnScreen.addPreference(smartRetryRecPref);
		
		// The visual category's rows store under "fetchMediaArt", "AllowMetaArtwork" and
		// "allowDuplicateSongHistoryContent", each true when missing.
		downVisualsPref = newCheckBoxPreference();
		downVisualsPref.setKey("pref_downvisuals");
		downVisualsPref.setTitle(AppInfo.getText("fetchMediaArt"));
		downVisualsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("fetchMediaArt", newValue, true);
				return true;
			}
		});
		
		downVisualsPref.setDefaultValue(AppSettings.getInstance().getBoolean("fetchMediaArt", true));
		visualCategory.addPreference(downVisualsPref);
		
		extraMetaVisualsPref = newCheckBoxPreference();
		extraMetaVisualsPref.setKey("pref_extrametavisuals");
		extraMetaVisualsPref.setTitle(AppInfo.getText("AllowMetaArtwork"));
		extraMetaVisualsPref.setSummary(AppInfo.getText("AllowMetaArtworkDesc"));
		extraMetaVisualsPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("AllowMetaArtwork", newValue, true);
				return true;
			}
		});
		
		extraMetaVisualsPref.setDefaultValue(AppSettings.getInstance().getBoolean("AllowMetaArtwork", true));
		visualCategory.addPreference(extraMetaVisualsPref);
		
		allowRepeatPref = newMultilineCheckBoxPreference();
		allowRepeatPref.setKey("pref_allowrepeathist");
		allowRepeatPref.setTitle(AppInfo.getText("allowDuplicateSongHistoryContent"));
		allowRepeatPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
		
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				AppSettings.getInstance()
					.put("allowDuplicateSongHistoryContent", newValue, true);				
				return true;
			}
		});
		
		allowRepeatPref.setDefaultValue(AppSettings.getInstance().getBoolean("allowDuplicateSongHistoryContent", true));
		visualCategory.addPreference(allowRepeatPref);
		

		// The Twitter row. updateTwitterStatus runs right after the field is assigned, because it
		// reads twitterPref to set the button text and summary.
		twitterPref = new CustomPrefButton(context);
		twitterPref.setKey("pref_twitter");
		twitterPref.setIconSpaceReserved(false);
		twitterPref.setTitle("Twitter");
		updateTwitterStatus();
		twitterPref.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When logged in, the button logs out. It clears the four SocialManager fields and
				// removes the four stored keys only when twitterClient is non-null, and it resets
				// the row in either case. When logged out, it asks whether to follow before
				// starting login.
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
						// save() persists the four removals in a single write after the keys are
						// removed.
						AppSettings.getInstance().save();
						DebugFlags.enabled.booleanValue();
					}
					else {
						DebugFlags.enabled.booleanValue();
					}
					
					twitterPref.setSummary(AppInfo.getText("SocialNotLinked"));
					twitterPref.button.setText(AppInfo.getText("AccountLogin"));
				}
				else {					
					AlertDialog.Builder bld = new AlertDialog.Builder(context);
					bld.setMessage(AppInfo.getText("twitterMayFollow"));
					bld.setPositiveButton(AppInfo.getText("Sure"), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The follow flag is set before loginWithTwitter is called, so it is
							// already in place for whatever runs after login.
							SocialManager.getInstance().shouldFollowAfterLogin = true;
							SocialManager.getInstance().loginWithTwitter(context);
							// The summary is cleared until updateTwitterStatus rewrites it, which
							// onRdyEventHappened does on SHARING_ACCOUNT_STATUS_CHANGED.
							twitterPref.setSummary("");
						}
					});
					
					bld.setNegativeButton(AppInfo.getText("No"), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The "No" button starts the same login without touching
							// shouldFollowAfterLogin.
							SocialManager.getInstance().loginWithTwitter(context);
							twitterPref.setSummary("");
						}
					});
					
					bld.setCancelable(true);
					infoDialog = bld.create();
					bld.show();
				}
				
			}
		});
		
		twitterPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				return true;
			}
		});
		accountsCategory.addPreference(twitterPref);		
		
		// The Facebook row; its change listener accepts any value, and updateFbStatus sets its
		// initial text.
		facebookPref = new CustomPrefButton(context);
		facebookPref.setKey("pref_fb");
		facebookPref.setIconSpaceReserved(false);
		facebookPref.setTitle("Facebook");
		facebookPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String message = " ov yeah -> " + newValue;
				return true;
			}
		});
		
		updateFbStatus();
		facebookPref.button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Logged in: calls LoginManager.logOut(), clears fbName, removes "fbName" and
				// "fbId", saves, and resets the row. Logged out: starts loginWithFacebook with the
				// host activity and clears the summary until the next sharing-status event.
				if(SocialManager.getInstance().isFacebookLoggedIn())
				{					
					SocialManager social = SocialManager.getInstance();
					LoginManager loginManager = LoginManager.getInstance();
					loginManager.logOut();
					social.fbName = null;
					AppSettings.getInstance().remove("fbName");
					AppSettings.getInstance().remove("fbId");
					AppSettings.getInstance().save();
					DebugFlags.enabled.booleanValue();
					facebookPref.setSummary(AppInfo.getText("SocialNotLinked"));
					facebookPref.button.setText(AppInfo.getText("AccountLogin"));
				}
				else {
					SocialManager.getInstance().loginWithFacebook(RadioSettingsFragment.this.getActivity());
					facebookPref.setSummary("");
				}
			}
		});
		
		accountsCategory.addPreference(facebookPref);
		
		// Both the row click and its button open ActivityRlvDashboard. Sign-in happens there, and
		// onResume calls updateRlvStatus on return.
		rlvPref = new CustomPrefButton(context);
		rlvPref.setKey("pref_rlv");
		rlvPref.setIconSpaceReserved(false);
		rlvPref.setTitle("RADYO Live");
		rlvPref.setClickable(true);
		rlvPref.setOnPreferenceChangeListener(RadioSettingsFragment::onRlvPrefChanged);
		updateRlvStatus();
		rlvPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getActivity(), ActivityRlvDashboard.class));
				return false;
			}
		});
		
		rlvPref.button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ActivityRlvDashboard.class));
			}
		});
		
		accountsCategory.addPreference(rlvPref);
		

		// Registration happens on each call to createSettingsScreen, and onDestroy calls
		// unregister(this). These registrations cover the sharing-status and language events only.
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.SHARING_ACCOUNT_STATUS_CHANGED);
		RdyEventBus.getInstance().register(this, RdyEventBus.EventType.LANGUAGE_CHANGED);
		
		
		return root;
	}
	
	/**
	 * Screens created by the PreferenceManager are already attached to it, so they can take
	 * children at once. getPreferenceManager is set up by PreferenceFragmentCompat's onCreate, so
	 * this works only from onCreatePreferences onward.
	 */
	public final PreferenceScreen createScreen() {
		final PreferenceManager manager = getPreferenceManager();
		final PreferenceScreen screen = manager.createPreferenceScreen(getContext());
		screen.setIconSpaceReserved(false);

		return screen;
	}
	
	/**
	 * Only delegates. PreferenceFragmentCompat.onCreate is what calls onCreatePreferences, where
	 * the tree is built.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Shows the tree built by createSettingsScreen; opened for a nested screen (the "pref_key"
	 * argument that onNavigateToScreen passes), only that screen of it.
	 */
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		final Bundle args = getArguments();
		pendingKey = (args != null) ? args.getString("pref_key") : null;
		rootScreen = createSettingsScreen();
		// A key that is missing from the tree, or that names something other than a
		// PreferenceScreen, leaves the full tree in place.
		if (pendingKey != null) {
			final Preference nested = rootScreen.findPreference(pendingKey);
			if (nested instanceof PreferenceScreen)
				rootScreen = (PreferenceScreen) nested;
		}
		setPreferenceScreen(rootScreen);
	}
	

	/**
	 * Logged in: the button offers logout and the summary shows SocialManager's fbName. Otherwise
	 * it shows the login label and the not-linked text. It is called after creation and again on
	 * sharing and language events.
	 */
	public final void updateFbStatus() {
		if(SocialManager.getInstance().isFacebookLoggedIn()) {
			facebookPref.button.setText(AppInfo.getText("AccountLogout"));
			facebookPref.setSummary(SocialManager.getInstance().fbName);
		}
		else {
			facebookPref.button.setText(AppInfo.getText("AccountLogin"));
			facebookPref.setSummary(AppInfo.getText("SocialNotLinked"));
		}
	}
	
	
	/**
	 * Shows one step of the app doctor checks. Type 0 shows the disclaimer, with
	 * DoctorDisclaimerClickListener on OK. Type 1 shows the battery-optimization advice when it
	 * applies. Any other case checks the Wi-Fi sleep policy. A null activity means the fragment is
	 * detached, so it returns silently. totalRecs is the count of recommendations already shown
	 * and only affects the final no-recommendations dialog.
	 */
	public static void showDoctorDialog(final RadioSettingsFragment frg, int type, int totalRecs) {	
		final Context ctx = frg.getActivity();
		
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
		else if (type == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& !((PowerManager)ctx.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(ctx.getApplicationContext().getPackageName()))	{
        	AlertDialog.Builder bld = new AlertDialog.Builder(ctx);
        	bld.setTitle(AppInfo.getText("DoctorRecommendation"));
        	bld.setMessage(AppInfo.getText("DoctorBatteryExceptionDesc"));
		       bld.setNeutralButton(AppInfo.getText("OK"), new DoctorBatteryClickListener(frg));
		       
		       // Not cancelable, so it can be closed only with OK, which
		       // DoctorBatteryClickListener handles.
		       bld.setCancelable(false);
		       frg.infoDialog = bld.create();
		       bld.show();
        	
		        String pkgName = ctx.getApplicationContext().getPackageName();
		
		        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
		        // The system battery-optimization list is started only if something resolves the
		        // intent, so a device without that screen just skips it.
		        if(IntentUtils.canResolve(ctx, intent))
	        	    ctx.startActivity(intent);
		}
		else {
			// check wifi sleep policy settings; 1 means wifi never sleeps
			int sleepPolicy;
			
			try {
				ContentResolver resolver = ctx.getContentResolver();
				// On API 16 and lower the policy is read from Settings.System, and on newer
				// versions from Settings.Global; both return -1 when the setting is missing.
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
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
				
				// Normalized to 1 only when the setting equals WIFI_SLEEP_POLICY_NEVER. A missing
				// -1, any other policy, or an exception while reading becomes 0 and counts as a
				// recommendation.
				if(sleepPolicy !=  Settings.Global.WIFI_SLEEP_POLICY_NEVER)
					sleepPolicy = 0;
				else 
					sleepPolicy = 1;
				
			} catch (Exception e) {
				e.printStackTrace();
				sleepPolicy = 0;
			}
			
			// tot is totalRecs plus one when the Wi-Fi advice is shown. For example, with
			// totalRecs 0 and the policy NEVER, tot stays 0 and the no-recommendations dialog
			// appears. With totalRecs 1 and the same policy, nothing is shown.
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
	
	/**
	 * Unregisters from RdyEventBus before the fragment goes away, so the bus stops calling into a
	 * destroyed instance.
	 */
	@Override
	public void onDestroy() {
		RdyEventBus.getInstance().unregister(this);
		super.onDestroy();
	}
	
	
	
	
	/**
	 * A null FirebaseAuth user means signed out and shows the not-linked text. The button label is
	 * the same in both cases, since the row always leads to the dashboard.
	 */
	public final void updateRlvStatus() {
		FirebaseUser user = FirebaseAuth.getInstance().f;
		if(user != null) {
			rlvPref.button.setText(AppInfo.getText("RlvDashboard"));
			
			// The value read into name falls back to the localized unknown-name text when it is
			// null, empty or the literal text "null". The summary is that name, a newline, and a
			// second value in parentheses. For example, null and "x" give the unknown-name text,
			// then "(x)" on the next line.
			zzn userImpl = (zzn)user;
			String name = userImpl.c.d;
			if(name == null || name.equals("") || name.equals("null"))
				name = AppInfo.getText("RlvAccountUnknownName");
			
			rlvPref.setSummary(new StringBuilder(name)
														.append("\n(")
														.append(userImpl.c.f)
														.append(")")
														.toString());
		}
		else {
			rlvPref.button.setText(AppInfo.getText("RlvDashboard"));
			rlvPref.setSummary(AppInfo.getText("RlvNotLinked"));
		}
	}
	
	
	/**
	 * Logged in: the button offers logout, and the summary is "@" followed by SocialManager's
	 * twitterScreenName. Otherwise it shows the login label and the not-linked text.
	 */
	public final void updateTwitterStatus() {
		//show the screen name of the user
		if(SocialManager.getInstance().isTwitterLoggedIn()) {
			twitterPref.button.setText(AppInfo.getText("AccountLogout"));
			twitterPref.setSummary(new StringBuilder("@").append(SocialManager.getInstance().twitterScreenName).toString());
		}
		else {
			twitterPref.button.setText(AppInfo.getText("AccountLogin"));
			twitterPref.setSummary(AppInfo.getText("SocialNotLinked"));
		}
	}
	
	/**
	 * Only -1 and 1 have their own labels; 0 and any other number map to the "Off" text.
	 */
	public final String getRecPlaybackLabel(int a) {
		if(a == -1) return AppInfo.getText("URecPlaybackBackwards"); 
		if(a == 1) return AppInfo.getText("URecPlaybackForwards"); 
		return AppInfo.getText("Off"); 
	}




	
	/**
	 * Rather than swapping screens in place, opens a new ActivitySettingsMain carrying the
	 * screen's key as "pref_key", then applies a slide transition. The null check covers a
	 * fragment that is detached by the time the animation is set.
	 */
	@Override
	public void onNavigateToScreen(PreferenceScreen screen) {
		
		Intent intent = new Intent(getActivity(), ActivitySettingsMain.class);                    
        intent.putExtra("pref_key", screen.getKey());
        startActivity(intent);
        
		final Activity act = getActivity();
		if(act != null)
			act.overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
	}
	

	/**
	 * Sign-in and sign-out for the RLV row happen in another activity, so the row is refreshed on
	 * every return to this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateRlvStatus();
	}
	
	
	/**
	 * Dismisses any stored dialog, ignoring errors from a dialog already gone, so a dialog is not
	 * left attached across a configuration change.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if(infoDialog != null) {
			try {
				infoDialog.dismiss();
			}
			catch (Exception ex) {				
			}
			infoDialog = null;
		}
		
		// Saves the preference hierarchy's state into a Bundle under "android:preferences", the
		// key PreferenceFragmentCompat itself uses for that state.
		final Preference screen = getPreferenceManager().getPreferenceScreen();
		if (screen != null) {
			final Bundle container = new Bundle();
			screen.saveHierarchyState(container);
			outState.putBundle("android:preferences", container);
		}
	}
	
	/**
	 * Sets the action bar title to rootScreen's title, so a nested screen shows its own name. The
	 * host must be a RadyoCompatActivity, because the cast throws otherwise.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		final AppCompatActivity act = (RadyoCompatActivity)getActivity();
		if(act != null) {
			final ActionBar ab = act.getSupportActionBar();
			if(ab != null)
				ab.setTitle(rootScreen.getTitle());
		}
	}
	
	
	@Override
	public void onRdyEventHappened(RdyEventBus.EventType event, Object data) {
		
		// Account status changed: both the Twitter and Facebook rows are re-read from
		// SocialManager.
		if(event == RdyEventBus.EventType.SHARING_ACCOUNT_STATUS_CHANGED) {
			updateTwitterStatus();
			updateFbStatus();
		}
		//update for language change
		else if (event == RdyEventBus.EventType.LANGUAGE_CHANGED) {
			// Uses the same missing-value rule as createSettingsScreen: below -1 becomes 0.
			int rec = AppSettings.getInstance().getInt("URecPlayback",-999999);
			if(rec < -1)
				rec = 0;
			String[] urec = new String[]{ AppInfo.getText("URecPlaybackBackwards"), AppInfo.getText("Off"), AppInfo.getText("URecPlaybackForwards") };
			String[] urecv = new String[]{ "-1", "0", "1" };					
			
			// Rows that are already attached cannot be rebuilt, so every localized title, summary
			// and entry list the fragment holds a field for is set again here from
			// AppInfo.getText.
			ignoreFocusPref.setTitle(AppInfo.getText("AdvIgnoreAudioFocusMode"));               			
        	smartRetryDurationPref.setDialogTitle(AppInfo.getText("SmartRetryDuration"));
        	smartRetryDurationPref.setTitle(AppInfo.getText("SmartRetryDuration"));
        	smartRetrySoundPref.setTitle(AppInfo.getText("SmartRetrySound"));
			afterNotifPref.setTitle(AppInfo.getText("AfterRadyoNotification"));
			afterNotifPref.setSummary(AppInfo.getText("AfterRadyoNotificationDesc"));
			nowPlayingFullPref.setTitle(AppInfo.getText("nowplfullTitle"));
			nowPlayingFullPref.setSummary(AppInfo.getText("nowplfullDesc"));
			headsetBtPref.setTitle(AppInfo.getText("SettingsHeadsetBTDetection"));
			headsetBtPref.setSummary(AppInfo.getText("SettingsHeadsetBTDetectionDesc"));
			ignoreFocusPref.setSummary(AppInfo.getText("AdvIgnoreAudioFocusModeDesc"));               			
			contRecPref.setEntries(urec);
			contRecPref.setEntryValues(urecv);
        	contRecPref.setDialogTitle(AppInfo.getText("URecPlaybackHeader"));
        	contRecPref.setTitle(AppInfo.getText("URecPlaybackHeader"));
        	contRecPref.setSummary(AppInfo.getText("URecPlaybackDesc") + "\n\n" + getRecPlaybackLabel(rec));
			generalCategory.setTitle(AppInfo.getText("SettingsGeneral"));
			connectionCategory.setTitle(AppInfo.getText("SettingsConnection"));
			visualCategory.setTitle(AppInfo.getText("SettingsVisual"));
			accountsCategory.setTitle(AppInfo.getText("AccountSettings"));
			appDoctorPref.setTitle(AppInfo.getText("AppDoctor"));
			appDoctorPref.setSummary(AppInfo.getText("AppDoctorDesc"));
			avlPref.setTitle(AppInfo.getText("avlTitle"));
			avlPref.setSummary(AppInfo.getText("avlDesc"));
			quotaScreen.setTitle(AppInfo.getText("QuotaControl"));
			// The null check covers devices where DeviceUtils.isSamsung() was false when the tree
			// was built.
			if(autoHapticPref  != null) {
				autoHapticPref.setTitle(AppInfo.getText("preventAutoHapticTitle"));
				autoHapticPref.setSummary(AppInfo.getText("preventAutoHapticDesc"));
			}			
			contactScreen.setTitle(AppInfo.getText("AboutContactForm"));
			// Rebuilds the about summary with the version name; a failed lookup leaves it empty,
			// as at build time.
			String verName = "";
			try {
				verName = "" + AppHolder.instance.context.getPackageManager().getPackageInfo(AppHolder.instance.context.getPackageName(), 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			aboutScreen.setTitle(AppInfo.getText("AboutRadyo"));
			aboutScreen.setSummary(AppInfo.getText("AboutVersion") + " " + verName + "   (2009-2020 www.product-live.example)");
				
			siteScreen.setTitle(AppInfo.getText("AboutWebSite"));
			policyScreen.setTitle(AppInfo.getText("AboutPrivacyPolicy"));
			usageScreen.setTitle(AppInfo.getText("AboutUsage"));
			faqScreen.setTitle(AppInfo.getText("AboutFaq"));
			featuresScreen.setTitle(AppInfo.getText("AboutFeatures"));
			playServicesScreen.setTitle(AppInfo.getText("AboutPlayServices"));
			searchProviderPref.setDialogTitle(AppInfo.getText("SearchProvider"));
			searchProviderPref.setTitle(AppInfo.getText("SearchProvider"));
			allowChatPref.setTitle(AppInfo.getText("SettingsAllowChat"));
			allowChatPref.setSummary(AppInfo.getText("SettingsAllowChatDesc"));
			languagePref.setDialogTitle(AppInfo.getText("Language"));
			languagePref.setTitle(AppInfo.getText("Language"));
			// Summary set from the newly active language's name, which the language row's change
			// listener itself does not do.
			languagePref.setSummary(AppInfo.getInstance().getCurrentLanguage().name);				
			autoPlayPref.setTitle(AppInfo.getText("autoplayLastStation"));
			allowCellularPref.setTitle(AppInfo.getText("AllowCellular"));
			advConnScreen.setTitle(AppInfo.getText("AdvancedConnectionSettings"));
			lowMemoryPref.setTitle(AppInfo.getText("AdvLowMemoryMode"));
			lowMemoryPref.setSummary(AppInfo.getText("AdvLowMemoryModeDesc"));
			recOptPref.setTitle(AppInfo.getText("AdvRecOptTitle"));
			recOptPref.setSummary(AppInfo.getText("AdvRecOptDesc"));
			afterCallPref.setTitle(AppInfo.getText("AdvAfterCallReconnect"));
			afterCallPref.setSummary(AppInfo.getText("AdvAfterCallReconnectDesc"));
			downVisualsPref.setTitle(AppInfo.getText("fetchMediaArt"));
			extraMetaVisualsPref.setTitle(AppInfo.getText("AllowMetaArtwork"));
			extraMetaVisualsPref.setSummary(AppInfo.getText("AllowMetaArtworkDesc"));
			allowRepeatPref.setTitle(AppInfo.getText("allowDuplicateSongHistoryContent"));
			scanDurationPref.setDialogTitle(AppInfo.getText("ScanDuration"));
			scanDurationPref.setTitle(AppInfo.getText("ScanDuration"));
			bufferPref.setDialogTitle(AppInfo.getText("AdvBuffering"));
			bufferPref.setTitle(AppInfo.getText("AdvBuffering"));
			headsetUnplugPref.setTitle(AppInfo.getText("SettingsHeadsetStopConn"));
			headsetScreen.setTitle(AppInfo.getText("SettingsHeadset"));
			headsetVolPref.setTitle(AppInfo.getText("SettingsHeadsetVolDown"));
			headsetVolPref.setSummary(AppInfo.getText("VolDownOnHeadsetPlugDesc"));
			headsetPlayPref.setTitle(AppInfo.getText("SettingsHeadsetRePlay"));
			
			
			// The value list is rebuilt so the labels can be re-described in the new language
			// while keeping the same stored values.
			final String[] buffDurationsValue = new String[] { "0", "3", "6", "9"};
			
			final String[] buffDurationsLabel = new String[] { 
					BufferDurations.describe(buffDurationsValue[0]),
					BufferDurations.describe(buffDurationsValue[1]),
					BufferDurations.describe(buffDurationsValue[2]),
					BufferDurations.describe(buffDurationsValue[3])
			};
			
			bufferPref.setEntries(buffDurationsLabel);
			bufferPref.setEntryValues(buffDurationsValue);
			bufferPref.setDialogTitle(AppInfo.getText("AdvBuffering"));
			bufferPref.setTitle(AppInfo.getText("AdvBuffering"));
			
			// A missing or empty stored value again falls back to "0". setValue is used instead of
			// setDefaultValue because the row is already attached, and a default value is applied
			// only at attach time.
			String bd = AppSettings.getInstance().getStringOrDefault("AdvBuffering", null);
			if(bd == null || bd.length() < 1)
				bd = buffDurationsValue[0];
			bufferPref.setValue(bd);
			bufferPref.setSummary(BufferDurations.describe(bd));
			
			smartRetryPref.setTitle(AppInfo.getText("smartRetry"));
			smartRetryPref.setSummary(AppInfo.getText("smartRetryDesc"));
			smartRetryRecPref.setTitle(AppInfo.getText("smartRetryRec"));
			smartRetryRecPref.setSummary(AppInfo.getText("smartRetryRecDesc"));
			
			// The stored quality is reapplied with setValue, and the entry labels are re-localized
			// in their low, medium and high order.
			int streamQ = AppSettings.getInstance().getInt("StreamQuality", 0);
			if(streamQ < 0)
				streamQ = 2;
			
			streamQualityPref.setEntries(new String[] { AppInfo.getText("StreamQualityLow"), AppInfo.getText("StreamQualityMedium"), AppInfo.getText("StreamQualityHigh")});
			streamQualityPref.setEntryValues(new String[] { "1", "2", "3"});
			streamQualityPref.setDialogTitle(AppInfo.getText("SettingsStreamQuality"));
			streamQualityPref.setTitle(AppInfo.getText("SettingsStreamQuality"));
			streamQualityPref.setValue("" + streamQ);
			streamQualityPref.setSummary(Preconditions2.streamQualityLabel(streamQ));
			
			remoteScreen.setTitle(AppInfo.getText("RemoteActionMainTitle"));
			remoteInfoScreen.setTitle(AppInfo.getText("RemoteActionDescTitle"));
			
			// Labels are reloaded from RadioActions so the three click lists show them in the new
			// language, paired by index with the same values.
			String[] remoteActions = RadioActions.getLabels();
			String[] remoteValues = RadioActions.getValues();
			
			// Same missing-value fallbacks as at build time (play/pause, next, scan), applied with
			// setValue because the lists are already attached.
			int remoteSingle = AppSettings.getInstance().getInt("RemoteSingleClick", -999999);
			if(remoteSingle < 0)
				remoteSingle = RadioActions.Action.REMOTE_RADIO_ACTION_PLAYPAUSE.value;

			remoteSingleClickPref.setEntries(remoteActions);
			remoteSingleClickPref.setEntryValues(remoteValues);
			remoteSingleClickPref.setDialogTitle(AppInfo.getText("RemoteActionInfoTitle"));
			remoteSingleClickPref.setTitle(AppInfo.getText("RemoteSingleClickTitle"));
			remoteSingleClickPref.setValue("" + remoteSingle);
			remoteSingleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(remoteSingle)));


			int remoteDouble = AppSettings.getInstance().getInt("RemoteDoubleClick", -999999);
			if(remoteDouble < 0)
				remoteDouble = RadioActions.Action.REMOTE_RADIO_ACTION_NEXT.value;
			remoteDoubleClickPref.setEntries(remoteActions);
			remoteDoubleClickPref.setEntryValues(remoteValues);
			remoteDoubleClickPref.setDialogTitle(AppInfo.getText("RemoteActionInfoTitle"));
			remoteDoubleClickPref.setTitle(AppInfo.getText("RemoteDoubleClickTitle"));
			remoteDoubleClickPref.setValue("" + remoteDouble);
			remoteDoubleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(remoteDouble)));

			int remoteTriple = AppSettings.getInstance().getInt("RemoteTripleClick", -999999);
			if(remoteTriple < 0)
				remoteTriple = RadioActions.Action.REMOTE_RADIO_ACTION_SCAN.value;
			remoteTripleClickPref.setEntries(remoteActions);
			remoteTripleClickPref.setEntryValues(remoteValues);
			remoteTripleClickPref.setDialogTitle(AppInfo.getText("RemoteActionInfoTitle"));
			remoteTripleClickPref.setTitle(AppInfo.getText("RemoteTripleClickTitle"));
			remoteTripleClickPref.setValue("" + remoteTriple);
			remoteTripleClickPref.setSummary(RadioActions.getLabel(RadioActions.Action.fromValue(remoteTriple)));
			
			// Both account rows carry localized button texts, so they are redrawn as well.
			updateFbStatus();
			updateTwitterStatus();
		}
		else if(event == RdyEventBus.EventType.RLV_SIGNED_OUT || event == RdyEventBus.EventType.RLV_SIGNED_IN) {
			updateRlvStatus();
		}
	}
	
	
	/**
	 * Returns the class name followed by instanceId; for example, an instanceId of 1234 gives
	 * "unnamed.RadioSettingsFragment1234".
	 */
	@Override
	public String uniqueOwnerIdentification() {
		return RadioSettingsFragment.class.getName() + instanceId;
	}
	
	
}

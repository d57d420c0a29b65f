/*
 * Lets the user add a custom radio station or edit one, from a name, a stream address and an
 * optional genre. onCreate loads the station named by the "stationid" extra into editedStation and
 * fills the genre spinner. When "url" and "title" extras are present, it fills the form and
 * submits it. Submitting builds pendingStation and checks it, then validateStation sorts the
 * address by protocol and extension. Directly playable addresses go to showSuccessDialog, which
 * stores through saveStation; playlists and extensionless http addresses lock the form and start a
 * background check, after which showUrlCheckResult and cancelUrlCheck unlock the form and clear
 * the pending state.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import unnamed.AppInfo;
import unnamed.DeviceUtils;
import unnamed.GenreAdapter;
import unnamed.GenreComparator;
import unnamed.GenreItem;
import unnamed.RdyEventBus;
import unnamed.Station;
import unnamed.StationRepository;
import unnamed.StreamCheckListener;
import unnamed.StreamCheckTask;
import unnamed.StreamTypeCheck;
import unnamed.StreamUrlResolver;
import unnamed.StringUtils;
import androidx.appcompat.app.ActionBar;

/**
 * Implements StreamCheckListener because validateStation registers this form as the listener of
 * each http type check it starts.
 */
public class ActivityCustomStationsForm extends RadyoActivity implements StreamCheckListener {
	public static final String TAG3 = DeviceUtils.getClassTag(ActivityCustomStationsForm.class);
	public ProgressBar loadingIndicator = null;
	public TextView mainTitle = null;
	public EditText nameField = null;
	public EditText urlField = null;
	public TextView urlDesc = null;
	public TextView genreLabel = null;
	public Spinner genreSpinner = null;
	public TextView genreDesc = null;
	public Button okButton = null;
	/**
	 * Station loaded from the "stationid" extra; when it is non-null the form edits rather than
	 * adds, which skips the name uniqueness check, changes the save path and picks the final
	 * dialog.
	 */
	public Station editedStation = null;
	/**
	 * Station built from the form on each submit; validation, saving and the success dialog all
	 * read it, and cancelUrlCheck sets it back to null.
	 */
	public Station pendingStation = null;
	public boolean autoPlay = false;
	/**
	 * Fallbacks used by saveStation when the station has no guid or image; imageType holds the
	 * image type code from the "imgtype" extra as text and is parsed as an integer when saving.
	 */
	public String defaultGuid = null;
	public String defaultImg = null;
	public String imageType = null;
	/**
	 * The running http type check, if any; each new check replaces it and cancelUrlCheck cancels
	 * it.
	 */
	public StreamCheckTask urlCheckTask = null;
	public ArrayList<GenreItem> genreList = null;
	public boolean checkCancelled = false;

	/**
	 * Outcome of classifying or checking a stream address; validateStation and showUrlCheckResult
	 * choose the field error or the next step from it.
	 */
	public enum StreamUrlResult {
		STREAM_URL_RESULT_UNSUPPORTED_EXTENSION,
		STREAM_URL_RESULT_UNSUPPORTED_PROTOCOL,
		STREAM_URL_RESULT_INVALID_URL,
		STREAM_URL_RESULT_INVALID_NAME,
		STREAM_URL_RESULT_DIRECT_SUCCESS,
		STREAM_URL_RESULT_NEEDS_CHECK_PLAYLIST,
		STREAM_URL_RESULT_NEEDS_CHECK_HTTP_TYPE,
		STREAM_URL_RESULT_TEXT_FOUND,
		STREAM_URL_RESULT_NO_URL,
		STREAM_URL_RESULT_CONNECTION_FAILURE,
		STREAM_URL_RESULT_CONNECTION_ILL,
		STREAM_URL_RESULT_NAME_ALREADY_EXISTS
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_customstations_form);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setHomeAsUpIndicator(R.drawable.ic_back_black_24dp);
		}

		mainTitle = findViewById(R.id.textViewMainTitle);
		nameField = findViewById(R.id.editTextStation);
		urlField = findViewById(R.id.editTextUrl);
		urlDesc = findViewById(R.id.textViewUrlDesc);
		genreLabel = findViewById(R.id.textViewGenre);
		genreSpinner = findViewById(R.id.spinnerGenre);
		genreDesc = findViewById(R.id.textViewGenreDesc);

		loadingIndicator = findViewById(R.id.loadingIndicator);

		okButton = findViewById(R.id.okButton);
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each submit starts from a fresh station of the custom type with type code -1,
				// which validateStation overwrites for directly playable addresses.
				checkCancelled = false;
				if (pendingStation != null) {
					pendingStation = null;
				}

				pendingStation = new Station();
				pendingStation.type = Station.StationType.STATION_TYPE_CUSTOM;
				pendingStation.typeCode = -1;

				// An empty name stops the submit here with an error on the name field.
				String name = StringUtils.getText(nameField);
				if (name.length() < 1) {
					StringUtils.showFieldError(nameField, "StationValidateErrorInvalidName", ActivityCustomStationsForm.this);
					return;
				}

				String url = StringUtils.getText(urlField);
				// validate it
				try {
					new URI(url);
				} catch (Exception e) {
					url = null;
				}
				if (url == null || url.length() < 7) {
					// invalid url
					StringUtils.showFieldError(urlField, "StationValidateInvalidURL", ActivityCustomStationsForm.this);
					return;
				}

				// the name must be unique for new stations
				if (editedStation == null) {
					StationRepository.getInstance();
					Cursor c = StationRepository.database.getReadableDatabase().rawQuery(
							"select 1 FROM custom_stations WHERE kanal_ismi=? LIMIT 1", new String[] { name });
					// The query only asks whether a row exists, so moveToFirst is true exactly
					// when a station with this exact name is stored.
					boolean nameExist = c.moveToFirst();
					if (!c.isClosed()) {
						c.close();
					}
					if (nameExist) {
						StringUtils.showFieldError(nameField, "StationValidateErrorNameExists", ActivityCustomStationsForm.this);
						return;
					}
				}

				pendingStation.name = name;
				pendingStation.streamUrl = url;

				// Classification, the network check and saving all continue from validateStation.
				validateStation();
			}
		});

		// Hides the keyboard when the genre spinner is touched; returning false lets the spinner
		// still handle the touch and open as usual.
		genreSpinner.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
				return false;
			}
		});

		String stationId = null;
		Station station = null;
		stationId = getIntent().getStringExtra("stationid");
		if (stationId != null && stationId.length() > 0) {
			StationRepository.getInstance();
			// The tenth selected column is a constant, the custom station type code, so the
			// station read back always gets the custom type; the eighth is an empty literal that
			// ends up in region.
			String query = String.format(
					"select kanal_id,kanal_ismi,stream_url,genre,tipi,atipi,img,'',watch_type,'%d',favourite,diger,website,img_type,guid from custom_stations where identifier=?",
					Integer.valueOf(Station.StationType.STATION_TYPE_CUSTOM.code));
			Cursor c = StationRepository.database.getReadableDatabase().rawQuery(query,
					new String[] { StringUtils.concat(stationId, "") });
			// An unknown id leaves station null, so the form opens in add mode.
			if (c.moveToFirst()) {
				int id = c.getInt(0);
				String name = c.getString(1);
				String streamUrl = c.getString(2);
				String genre = c.getString(3);
				int type = c.getInt(4);
				int altType = c.getInt(5);
				String img = c.getString(6);
				String extra = c.getString(7);
				int watchType = c.getInt(8);
				int stationType = c.getInt(9);
				station = new Station(name, streamUrl);
				station.website = null;
				station.description = null;
				station.otherInfo = null;
				station.guid = c.getString(14);
				station.id = id;
				station.typeCode = type;
				station.subtypeCode = altType;
				station.watchType = watchType;
				station.genres = genre;
				station.region = extra;
				station.type = Station.StationType.fromCode(stationType);
				station.imageUrl = img;
				station.favorite = c.getInt(10) != 0;
				station.otherInfo = c.getString(11);
				station.website = c.getString(12);
				station.sourceType = Station.ImageType.fromCode(c.getInt(13));
			}
			if (!c.isClosed()) {
				c.close();
			}
		}
		if (station != null) {
			editedStation = station;
		} else {
			editedStation = null;
		}

		try {
			autoPlay = Integer.parseInt(getIntent().getStringExtra("autoplay")) > 0;
		} catch (Exception e) {

		}
		pendingStation = null;
		defaultGuid = null;
		defaultImg = null;
		imageType = null;

		autoPlay = false;

		// Genres are stored as " 0 <code> ", so " 0 12 " strips to "12" and gives 12; a value that
		// does not parse leaves -1 and no genre is preselected.
		int gcode = -1;
		if (editedStation != null) {
			try {
				gcode = Integer.parseInt(editedStation.genres.replace(" 0 ", "").replace(" ", ""));
			} catch (Exception e) {

			}
		}

		RadioStationManager rsm = RadioStationManager.getInstance();
		ArrayList<GenreItem> ees = new ArrayList<>();
		String genreLang = StringUtils.newBuilder("genre_").append(AppInfo.getInstance().languageCode).toString();
		// Builds one GenreItem for each genre map key of 1 or more, named by that entry's "genre_"
		// plus app language code value, then sorts the list.
		Iterator<String> it = rsm.genreMap.keySet().iterator();
		while (it.hasNext()) {
			String geid = it.next();
			int gcint = Integer.parseInt(geid);
			if (gcint < 1) {
				continue;
			}

			String name = rsm.genreMap.get(geid).get(genreLang);
			GenreItem ee = new GenreItem(name, gcint);
			ees.add(ee);
		}

		Collections.sort(ees, new GenreComparator(rsm));
		genreList = ees;

		ArrayAdapter<GenreItem> spinnerAdapter = new GenreAdapter(this, android.R.layout.select_dialog_singlechoice);

		// index counts only real genres, while the adapter gets a "NoGenre" entry with code -1
		// first, so a matching genre is selected at geindex + 1.
		int index = 0;
		int geindex = -1;
		spinnerAdapter.add(new GenreItem(AppInfo.getText("NoGenre"), -1));
		Iterator<GenreItem> eei = ees.iterator();
		while (eei.hasNext()) {
			GenreItem gene = eei.next();
			if (gene.code == gcode) {
				geindex = index;
			}

			spinnerAdapter.add(gene);

			index++;
		}

		spinnerAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
		genreSpinner.setAdapter(spinnerAdapter);

		if (editedStation != null) {
			okButton.setText(AppInfo.getText("Change"));
			nameField.setText(editedStation.name);
			urlField.setText(editedStation.streamUrl);
			if (geindex > -1) {
				genreSpinner.setSelection(geindex + 1);
			}
		}

		setTitle(AppInfo.getText("SectionCustomStations"));

		if (editedStation != null) {
			mainTitle.setText(AppInfo.getText("EditCustomStation"));
		} else {
			mainTitle.setText(AppInfo.getText("AddNewStation"));
		}
		nameField.setHint(AppInfo.getText("StationName"));
		urlField.setHint(AppInfo.getText("URL"));
		urlDesc.setText(AppInfo.getText("URLDesc"));
		okButton.setText(AppInfo.getText("OK"));
		genreLabel.setText(AppInfo.getText("Genre"));
		genreDesc.setText(AppInfo.getText("GenreDesc"));
		genreSpinner.setPrompt("Genre (Optional)");

		// launched with a name and url: fill in the form and submit it
		Intent intent = getIntent();
		// Address and title arrive URL-encoded; a decoding failure or a missing title leaves the
		// form filled in but unsubmitted.
		String url = intent.getStringExtra("url");
		if (url != null) {
			try {
				url = URLDecoder.decode(url.trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return;
			}

			String name = intent.getStringExtra("title");
			if (name != null) {
				try {
					name = URLDecoder.decode(name.trim(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return;
				}
			} else {
				return;
			}

			imageType = intent.getStringExtra("imgtype");

			// auto process
			if (name != null) {
				nameField.setText(name);
			}
			urlField.setText(url);
			// performClick runs the same checks as a manual submit, so a bad address shows the
			// usual field error.
			okButton.performClick();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled; only the up arrow does something, acting like
		// back.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		return true;
	}

	/**
	 * Runs when a network check fails: re-enables the controls that validateStation locked and
	 * turns the result into an error on the address field, falling back to the connection problem
	 * message for any unmatched result. It then drops the pending station through cancelUrlCheck.
	 */
	public static void showUrlCheckResult(ActivityCustomStationsForm a, StreamUrlResult result) {
		a.loadingIndicator.setVisibility(View.GONE);
		a.okButton.setEnabled(true);
		a.okButton.setVisibility(View.VISIBLE);
		a.nameField.setEnabled(true);
		a.urlField.setEnabled(true);
		a.genreSpinner.setEnabled(true);

		if (result == StreamUrlResult.STREAM_URL_RESULT_TEXT_FOUND) {
			StringUtils.showFieldError(a.urlField, "errorStationCheckTextFound", a);
		} else if (result == StreamUrlResult.STREAM_URL_RESULT_NO_URL) {
			StringUtils.showFieldError(a.urlField, "errorStationCheckNoURL", a);
		} else if (result == StreamUrlResult.STREAM_URL_RESULT_CONNECTION_ILL) {
			StringUtils.showFieldError(a.urlField, "errorStationCheckStreamBroken", a);
		} else {
			// provide generic tips
			StringUtils.showFieldError(a.urlField, "errorStationCheckConnectionProblem", a);
		}

		a.cancelUrlCheck();
	}

	/**
	 * Stores r with a genre string built from " 0 " and the selected spinner code, or just " 0 "
	 * when nothing is selected. A missing guid or image takes the form's fallback, and the image
	 * type defaults to DYNAMIC when no imageType was given.
	 */
	public final void saveStation(Station r) {
		GenreItem item = (GenreItem) genreSpinner.getSelectedItem();
		String genreCode = " 0 ";
		if (item != null) {
			genreCode = StringUtils.appendInt(StringUtils.newBuilder(" 0 "), item.code, " ");
		}

		r.genres = genreCode;

		if (r.guid == null) {
			r.guid = defaultGuid;
		}
		r.sourceType = imageType != null ? Station.ImageType.fromCode(Integer.parseInt(imageType))
				: Station.ImageType.DYNAMIC;

		if (r.imageUrl == null || r.imageUrl.length() < 1) {
			r.imageUrl = defaultImg;
		}

		if (editedStation != null) {
			// A changed identifier leaves list entries pointing at the old one, so they are moved
			// to the new identifier and the old record is deleted before editedStation is saved
			// again.
			if (!editedStation.getIdentifier().equals(r.getIdentifier())) {
				// identifier changed: move the list entries to the new identifier
				StationRepository v = StationRepository.getInstance();

				Cursor c = StationRepository.database.database.rawQuery(
						"update custom_list_stations SET station_identifier=? where station_identifier=?",
						new String[] { r.getIdentifier(), editedStation.getIdentifier() });
				// rawQuery runs a statement only when its cursor is stepped, so this call is what
				// applies the update.
				c.moveToFirst();
				if (!c.isClosed()) {
					c.close();
				}

				StationRepository.getInstance().deleteStation(editedStation);
			}

			// update
			editedStation.genres = genreCode;
			// The stored record is editedStation with the new values copied in, so its id and any
			// fields not copied here are kept.
			editedStation.name = r.name;
			editedStation.typeCode = r.typeCode;
			editedStation.streamUrl = r.streamUrl;
			editedStation.imageUrl = r.imageUrl;
			editedStation.sourceType = r.sourceType;
			// Clearing the cache makes the possibly changed address resolve again.
			if (editedStation.cachedUrl != null) {
				// drop the cached address
				editedStation.cachedUrl = null;
			}
			StationRepository.getInstance().saveCustomStation(editedStation);
			RadyoTrek.logEventWithParam("custom_station_action", "action", "edited");
		} else {
			StationRepository.getInstance().saveCustomStation(r);
			RadyoTrek.logEventWithParam("custom_station_action", "action", "added");
		}
		// Listeners receive the submitted station in both the add and the edit case.
		RdyEventBus.getInstance().post(RdyEventBus.EventType.CUSTOM_STATIONS_CHANGED, r);
	}

	/**
	 * Marks the check cancelled, stops any running http check and drops the pending station;
	 * callers that still need pendingStation must read it before calling this.
	 */
	public final void cancelUrlCheck() {
		checkCancelled = true;
		if (urlCheckTask != null) {
			urlCheckTask.cancel();
			urlCheckTask = null;
		}

		if (pendingStation != null) {
			pendingStation = null;
		}
	}

	public final void showSuccessDialog() {
		Station r = pendingStation;
		saveStation(r);

		// The name is read before cancelUrlCheck, which sets pendingStation to null.
		String stationName = pendingStation.name;

		cancelUrlCheck();

		// Unlocks and empties the form, with the spinner back on the "NoGenre" entry, and clears
		// the guid, image and image type fallbacks so they cannot leak into the next station.
		okButton.setEnabled(true);
		loadingIndicator.setVisibility(View.GONE);
		okButton.setVisibility(View.VISIBLE);
		nameField.setEnabled(true);
		urlField.setEnabled(true);
		genreSpinner.setSelection(0);

		urlField.setText("");
		nameField.setText("");
		if (defaultGuid != null) {
			defaultGuid = null;
		}

		if (defaultImg != null) {
			defaultImg = null;
		}
		if (imageType != null) {
			imageType = null;
		}

		// There are three endings: a new station with autoPlay starts playing and closes the form,
		// a new station without it offers to add another or close, and an edit closes the form
		// once OK is pressed.
		if (editedStation == null) {
			if (autoPlay) {
				RadioStationManager.getInstance().playStation(r, true,
						!MiniPlayerView.isMiniPlayerEnabled());
				finish();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(MessageFormat.format(AppInfo.getText("StationAddSuccessQuickFormat"), stationName));
				builder.setTitle(AppInfo.getText("AddedStation"));

				builder.setPositiveButton(AppInfo.getText("OK"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				builder.setCancelable(true);

				// A failure to show the dialog is only logged; the station has already been saved
				// by then.
				try {
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(MessageFormat.format(AppInfo.getText("StationAddSuccessFormat"), stationName));
				builder.setTitle(AppInfo.getText("AddedStation"));

				builder.setPositiveButton(AppInfo.getText("AddNewStation"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						nameField.requestFocus();
					}
				});
				builder.setNegativeButton(AppInfo.getText("NotNow"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						closeForm(ActivityCustomStationsForm.this);
					}
				});
				builder.setCancelable(true);

				try {
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(MessageFormat.format(AppInfo.getText("StationUpdateSuccessFormat"), stationName));
			builder.setTitle(AppInfo.getText("UpdatedStationInfo"));

			builder.setPositiveButton(AppInfo.getText("OK"), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					closeForm(ActivityCustomStationsForm.this);
				}
			});
			builder.setCancelable(true);

			try {
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	public static void closeForm(ActivityCustomStationsForm a) {
		a.finish();

	}

	/**
	 * Static helpers that take the form as an argument and forward to its instance methods.
	 */
	public static void onSaveSuccess(ActivityCustomStationsForm a) {
		a.showSuccessDialog();
	}

	public static void startValidation(ActivityCustomStationsForm a) {
		a.validateStation();
	}

	public final void showError(String error) {
		// A form that is already closing gets no dialog.
		if (isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(error);
		builder.setTitle(AppInfo.getText("UnableToAddStation"));

		builder.setPositiveButton(AppInfo.getText("OK"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setCancelable(true);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public final void validateStation() {
		StreamUrlResult result;
		String url = pendingStation.streamUrl.toLowerCase();
		int sl = url.indexOf("/");
		int flash = url.lastIndexOf("/");
		String extension = null;
		if (flash > -1) {
			if ((sl > -1 && sl < flash - 3) || (sl == -1)) {
				String temp = url.substring(flash);
				int period = temp.lastIndexOf(".");
				if (period > -1) {
					extension = temp.substring(period);
				}
			}
		}

		// Streaming protocols, and .ogg or .f files, need no network check and get type code 2.
		if (url.contains("rtp:") || url.contains("rtsp:") || url.contains("mms:") || url.contains("rtmp:") ||
				(extension != null && (extension.equalsIgnoreCase(".ogg") || extension.equalsIgnoreCase(".f")))) {
			result = StreamUrlResult.STREAM_URL_RESULT_DIRECT_SUCCESS;
			pendingStation.typeCode = 2;
		} else if (url.contains("http:") || url.contains("https:")) {
			// The address was lowercased, so the case-sensitive switch matches any capitalisation.
			// Playlist extensions need a network check, direct audio files get type code 1 and are
			// stored right away, and any other extension is refused.
			if (extension != null) {
				int action = -1;
				switch (extension) {
					case ".asx":
						action = 0;
						break;
					case ".pls":
						action = 1;
						break;
					case ".m3u":
						action = 2;
						break;
					case ".m3u8":
						action = 3;
						break;
					case ".mp3":
						action = 4;
						break;
					case ".m4a":
						action = 5;
						break;
					case ".aac":
						action = 6;
						break;
				}

				switch (action) {
					case 0:
					case 1:
					case 2:
					case 3:
						result = StreamUrlResult.STREAM_URL_RESULT_NEEDS_CHECK_PLAYLIST;
						break;
					case 4:
					case 5:
					case 6:
						result = StreamUrlResult.STREAM_URL_RESULT_DIRECT_SUCCESS;
						pendingStation.typeCode = 1;
						saveStation(pendingStation);
						break;
					default:
						result = StreamUrlResult.STREAM_URL_RESULT_UNSUPPORTED_EXTENSION;
						break;
				}

			} else {
				// An http address without an extension has its content type checked over the
				// network.
				result = StreamUrlResult.STREAM_URL_RESULT_NEEDS_CHECK_HTTP_TYPE;
			}
		} else {
			// Any address without one of the listed schemes is refused.
			result = StreamUrlResult.STREAM_URL_RESULT_UNSUPPORTED_PROTOCOL;
		}

		if (result == StreamUrlResult.STREAM_URL_RESULT_INVALID_NAME) {
			StringUtils.showFieldError(nameField, "StationValidateErrorInvalidName", this);
		} else if (result == StreamUrlResult.STREAM_URL_RESULT_NAME_ALREADY_EXISTS) {
			StringUtils.showFieldError(nameField, "StationValidateErrorNameExists", this);
		} else if (result == StreamUrlResult.STREAM_URL_RESULT_INVALID_URL) {
			StringUtils.showFieldError(urlField, "StationValidateInvalidURL", this);
		} else if (result == StreamUrlResult.STREAM_URL_RESULT_UNSUPPORTED_EXTENSION) {
			StringUtils.showFieldError(urlField, "StationValidateUnsupportedExtension", this);
		} else if (result == StreamUrlResult.STREAM_URL_RESULT_UNSUPPORTED_PROTOCOL) {
			StringUtils.showFieldError(urlField, "StationValidateUnsupportedProtocol", this);
		} else if (result == StreamUrlResult.STREAM_URL_RESULT_DIRECT_SUCCESS) {
			showSuccessDialog();
		} else {
			// the url has to be checked over the network
			loadingIndicator.setVisibility(View.VISIBLE);
			okButton.setEnabled(false);
			okButton.setVisibility(View.INVISIBLE);
			nameField.setEnabled(false);
			urlField.setEnabled(false);
			genreSpinner.setEnabled(false);

			if (result == StreamUrlResult.STREAM_URL_RESULT_NEEDS_CHECK_PLAYLIST) {
				Station cstation = pendingStation;
				// Playlists are resolved by StreamUrlResolver on its own thread, with this form
				// and the pending station passed in.
				StreamUrlResolver resolver = new StreamUrlResolver(this, cstation);
				new Thread(resolver).start();
			} else if (result == StreamUrlResult.STREAM_URL_RESULT_NEEDS_CHECK_HTTP_TYPE) {
				Station station = pendingStation;
				// A previous check is cancelled first so that only the newest one reports to this
				// listener.
				if (urlCheckTask != null) {
					urlCheckTask.cancel();
				}

				urlCheckTask = new StreamCheckTask();
				urlCheckTask.listener = this;
				new Thread(new StreamTypeCheck(urlCheckTask, station.streamUrl)).start();
			}
		}
	}
}

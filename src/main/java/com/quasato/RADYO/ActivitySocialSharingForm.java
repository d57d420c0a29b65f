/*
 * Gives a form for writing a post to one of two targets, chosen by the "t" extra. onCreate fills
 * the field from the "m" extra, trimmed and cut to the target's limit (140 for TWITTER, 250
 * otherwise); a LengthFilter then holds typing to that limit and textWatcher shows how many
 * characters remain. Send passes the text to SocialManager: postTweet for TWITTER, shareLink with
 * the "radyolink" extra for FACEBOOK. Any activity result is handed to the Facebook callback
 * manager and then closes the form.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;

import unnamed.AppInfo;
import unnamed.DeviceUtils;
import unnamed.ItemEntry;
import unnamed.SocialManager;
import unnamed.StringUtils;

/**
 * This activity is used to provide a modal interface for users to input text of their social network posts
 */

public class ActivitySocialSharingForm extends RadyoActivity {

	public static final String TAG11 = DeviceUtils.getClassTag(ActivitySocialSharingForm.class);

	public enum ShareTarget {
		TWITTER,
		FACEBOOK
	}
	public String message = null;
	public EditText messageField = null;
	public Button sendButton = null;

	public ShareTarget target;
	public TextView charCountView = null;
	public Button accountButton = null;
	
	public String radyoLink;
	/**
	 * Set in onCreate before the filter and the counter are built; textWatcher reads it on every
	 * edit.
	 */
	public int charLimit;
	public ArrayList<ItemEntry> attachments;

	public final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// For example, with a limit of 140 and 25 characters typed, the counter shows 115.
			int number = charLimit - messageField.getText().length();
			charCountView.setText("" + number);
		}
	};

	public boolean imagesAdded = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// continue request
		super.onActivityResult(requestCode, resultCode, data);
		((CallbackManagerImpl) SocialManager.getInstance().callbackManager).onActivityResult(requestCode, resultCode, data);
		// Closes the form after any result, once the external sharing or login flow returns.
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_socialsharingform);

		// setup activity toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// attach listeners to control buttons
		messageField = findViewById(R.id.editTextMessage);
		sendButton = findViewById(R.id.okButton);
		charCountView = findViewById(R.id.textViewCharLimit);
		accountButton = findViewById(R.id.accButton);

		messageField.addTextChangedListener(textWatcher);

		accountButton.setText(AppInfo.getString("AccountSettings"));

		sendButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = StringUtils.getText(messageField);
				// Nothing is sent for empty text, and the button stays enabled in that case.
				if (text.length() < 1)
					return;

				// disable the send button
				sendButton.setEnabled(false);

				// post the message
				if(target == ShareTarget.TWITTER)
					SocialManager.getInstance().postTweet(ActivitySocialSharingForm.this, text);
				else
				if(target == ShareTarget.FACEBOOK)
					SocialManager.getInstance().shareLink(ActivitySocialSharingForm.this, text, radyoLink);
			}
		} );

		accountButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActivitySocialSharingForm.this, ActivitySettingsMain.class);
				startActivity(intent);
			}
		} );

		// localize the text in controls
		messageField.setHint(AppInfo.getString("QuickShareMessage"));
		sendButton.setText(AppInfo.getString("Send"));

		Intent intent = getIntent();
		// A missing extra means TWITTER; a value matching neither name, ignoring case, leaves
		// target null, so send posts nothing and the limit falls to the 250 branch.
		String target = intent.getStringExtra("t");
		if(target == null)
			target = "TWITTER";
		if(target.equalsIgnoreCase("TWITTER"))
			this.target = ShareTarget.TWITTER;
		else
		if(target.equalsIgnoreCase("FACEBOOK"))
			this.target = ShareTarget.FACEBOOK;

		// retrieve the initial content
		message = intent.getStringExtra("m");
		if(message == null)
			message = "";
		// Null when the extra is absent; shareLink then receives that null.
		radyoLink = intent.getStringExtra("radyolink");

		if(attachments == null)
		{
			// Starts from a copy of the player session's attachment list when there is one, so the
			// additions below leave the session's list as it is.
			if(RADYOPlayerService.currentSession != null && RADYOPlayerService.currentSession.entries != null)
				attachments = new ArrayList<>(RADYOPlayerService.currentSession.entries);
			// Covers both a missing session and a session without entries.
			if(attachments == null)
				attachments = new ArrayList<>();
		}

		if(!imagesAdded)
		{
			// Set before appending so the two entries are added at most once per instance.
			imagesAdded = true;

			// add an image attachment followed by an empty one
			ItemEntry image = new ItemEntry();
			image.url = "http://media.example/img/working400.png";
			attachments.add(image);
			ItemEntry empty = new ItemEntry();
			attachments.add(empty);
		}

		// set character limit
		if(this.target == ShareTarget.TWITTER)
		{
			charLimit = 140;

			// enable/disable button accordingly
			if(SocialManager.getInstance().isTwitterLoggedIn())
				accountButton.setVisibility(View.VISIBLE);
			else
				accountButton.setVisibility(View.GONE);
		}
		else
		{
			if(this.target == ShareTarget.FACEBOOK)
			{
				// enable/disable button accordingly
				if(SocialManager.getInstance().isFacebookLoggedIn())
					accountButton.setVisibility(View.VISIBLE);
				else
					accountButton.setVisibility(View.GONE);
			}

			charLimit = 250;
		}
		// set character limit
		InputFilter[] filterArray = new InputFilter[1];
		// The filter also applies to pasted text, which is cut to charLimit.
		filterArray[0] = new InputFilter.LengthFilter(charLimit);
		messageField.setFilters(filterArray);
		charCountView.setText("" + charLimit);

		// resize the message prior to setting it to the top edit text
		message = message.trim();
		// For example, a 300-character message with a limit of 250 keeps its first 250 characters.
		if(message.length() > charLimit)
			message = message.substring(0, charLimit);

		// set initial text
		messageField.setText(message);

		// update the character count
		int diff = charLimit - messageField.getText().length();
		charCountView.setText("" + diff);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Id 3003 is matched in onOptionsItemSelected to open the help dialog.
		MenuItem itemHelp = menu.add(0, 3003, 0, "Help");
		itemHelp.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		itemHelp.setIcon(R.drawable.action_help);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				// Pressing back button
				onBackPressed();
			}
			break;
			case 3003: {
				// show help
				AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySocialSharingForm.this);
				builder.setTitle(AppInfo.getString("Help"));
				builder.setMessage(AppInfo.getString("InfoSocialPage"));
				builder.setCancelable(true);
				builder.setNeutralButton(AppInfo.getString("OK"), null);
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			break;

			default:
				break;
		}
		// Every item is reported as handled, including unknown ids.
		return true;
	}
}

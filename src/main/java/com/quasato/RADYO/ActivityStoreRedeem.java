/*
 * Builds the gift-code form in code. On submit it checks the input, URL-encodes the code, the
 * e-mail and the stored fguid setting into a POST body, and locks the form while the request runs.
 * RedeemCodeTask receives this activity along with the body.
 */
package com.quasato.RADYO;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

import unnamed.AppInfo;
import unnamed.AppSettings;
import unnamed.DeviceUtils;
import unnamed.RedeemCodeTask;

/**
 * The gift-code screen: an e-mail and a code are sent to the server's redeemcodean.php by
 * RedeemCodeTask, which opens ActivityStoreItemPurchased for a granted card or shows the refusal.
 */
public class ActivityStoreRedeem extends RadyoActivity {
    /** Error codes of the server's "err" field, by position. */
    public enum RedeemError {
        REDEEM_ERROR_NONE,
        REDEEM_ERROR_INVALID,
        REDEEM_ERROR_USED,
        REDEEM_ERROR_TEMP;

        public static RedeemError[] allErrors;
    }

    /** The refusal dialog currently shown, if any. */
    public static AlertDialog activeDialog;

    public EditText emailInput;
    public EditText codeInput;
    public Button submitButton;
    public ProgressBar progressIndicator;
    public HttpURLConnection redeemConnection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DeviceUtils.dpToPx(16);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText(AppInfo.getText("StoreDetailFunctionHaveGiftTitle"));
        root.addView(title);

        emailInput = new EditText(this);
        emailInput.setHint(AppInfo.getText("StoreRedeemEmailHint"));
        emailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        root.addView(emailInput);

        codeInput = new EditText(this);
        codeInput.setHint(AppInfo.getText("StoreRedeemCodeHint"));
        root.addView(codeInput);

        submitButton = new Button(this);
        submitButton.setText(AppInfo.getText("StoreRedeemSubmit"));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(submitButton);

        progressIndicator = new ProgressBar(this);
        // INVISIBLE rather than GONE keeps the spinner's space reserved, so the form does not
        // shift when it appears.
        progressIndicator.setVisibility(View.INVISIBLE);
        root.addView(progressIndicator);

        setContentView(root);
        setTitle(AppInfo.getText("SectionRadyoStore"));
    }

    /** Sends the code; the inputs stay disabled until RedeemCodeTask has the answer. */
    public void submit() {
        String code = codeInput.getText().toString().trim();
        // An empty or all-blank code is not sent; focus moves to the code field instead. The
        // e-mail is not checked and may be sent empty.
        if (code.length() < 1) {
            codeInput.requestFocus();
            return;
        }
        if (!DeviceUtils.isNetworkAvailable()) {
            new AlertDialog.Builder(this).setMessage(AppInfo.getText("NotConnectedInternet"))
                    .setPositiveButton(AppInfo.getText("OK"), null).show();
            return;
        }
        String email = emailInput.getText().toString().trim();
        // The value stored under fguid is sent as parameter i. A missing setting gives an empty
        // value, and the null check also covers getString returning null.
        String guid = AppSettings.getInstance().getString("fguid", "");
        String post;
        try {
            // Each value is form-encoded. A code typed as " AB 12 " is trimmed to AB 12 and sent
            // as code=AB+12, so spaces and ampersands cannot break the body.
            post = "code=" + URLEncoder.encode(code, "UTF-8") + "&email=" + URLEncoder.encode(email, "UTF-8")
                    + "&i=" + URLEncoder.encode(guid == null ? "" : guid, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this cannot occur in practice; it is
            // rethrown unchecked rather than swallowed.
            throw new IllegalStateException(e);
        }
        submitButton.setEnabled(false);
        // The button is both disabled and hidden, so a second tap cannot start a duplicate request
        // while the spinner shows.
        submitButton.setVisibility(View.INVISIBLE);
        emailInput.setEnabled(false);
        codeInput.setEnabled(false);
        progressIndicator.setVisibility(View.VISIBLE);
        new RedeemCodeTask(this).execute(post);
    }
}
